/*
 * Walks the main screen's four tabs, checking for each one its title, the pager position, the
 * class of the page fragment shown and that only that tab is selected. Ui.mainScreen gets there
 * through the launcher, so the first page, UAnnonce, must already be showing before any tap.
 */
package romy.card;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import romy.card.activity.RomyUserWelcome;
import romy.card.activity.UAnnonce;
import romy.card.activity.UPromotion;
import romy.card.activity.USuprise;
import romy.card.activity.UWinner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void fourTabsEachOpenTheirPage() throws Exception {
        RomyUserWelcome screen = Ui.mainScreen();
        // The tabs view holds one strip as its first child, and the strip holds one view per tab,
        // which is what the count and the titles are read from.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        String[] titles = {"ANNONCE", "SURPRISE", "PROMO", "GAGNANT"};
        Class<?>[] pages = {UAnnonce.class, USuprise.class, UPromotion.class, UWinner.class};

        assertEquals(4, tabs.getChildCount());
        assertEquals(UAnnonce.class, Ui.page(screen).getClass());
        // Starting at the last tab and ending at the first makes every tap move away from the page
        // shown before, including the return to UAnnonce.
        for (int i = 3; i >= 0; i--) {
            Ui.showTab(screen, i);
            assertEquals(titles[i], Ui.text(tabs.getChildAt(i)));
            assertEquals(i, pager.getCurrentItem());
            assertEquals(pages[i], Ui.page(screen).getClass());
            for (int j = 0; j < 4; j++) {
                // Exactly one tab is selected at a time: the one just shown.
                assertEquals(i == j, tabs.getChildAt(j).isSelected());
            }
        }
    }
}

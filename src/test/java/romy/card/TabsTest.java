/*
 * Checks the four tabs of the main screen: which rows each list shows and in what order, how
 * typing in the search box filters them, what a click on a row opens and with which extras, and
 * which new rows a refresh shows after alarm passes. The last test only makes sure that acting on
 * the tabs before they have loaded, and then closing the screen, throws nothing. The constants are
 * society rows as Ui.rows renders them, name and category joined by " | ".
 */
package romy.card;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import romy.card.activity.DetailAnnonce;
import romy.card.activity.DetailPromotion;
import romy.card.activity.DetailWinner;
import romy.card.activity.RomyUserWelcome;
import romy.card.service.EvenementService;
import romy.card.service.SocietyService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    static final String ETOILE = "Boulangerie Étoile | Alimentation";
    static final String DELICE = "Café Délice | Restauration";
    static final String HORIZON = "Librairie Horizon | Culture";

    /**
     * Turns a society's remote id into its local ID, the value the detail screens receive in their
     * extras.
     */
    static Integer societyId(RomyUserWelcome screen, String idSociety) {
        return new SocietyService(screen).testEntite("ID_SOCIETY", idSociety).get(0).getID();
    }

    @Test
    public void annonceTabListsActiveSocietiesWithActiveAnnonces() throws Exception {
        RomyUserWelcome screen = Ui.mainScreen();
        // Only two societies show before any background pass.
        assertEquals(Arrays.asList(DELICE, ETOILE), Ui.rows(screen, R.id.list_societies));

        // The upper-case "ÉTOILE" still finds "Étoile", so the filter ignores case.
        Ui.searchShows(screen, R.id.list_societies, "ÉTOILE", Collections.singletonList(ETOILE));
        // Position 0 of the filtered list is Étoile, so the detail must get the local ID of
        // society 11.
        Ui.click(screen, R.id.list_societies, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailAnnonce.class.getName(), detail.getComponent().getClassName());
        assertEquals(societyId(screen, "11"), detail.getSerializableExtra("society_id"));
        Ui.searchShows(screen, R.id.list_societies, "nothing like it", Collections.<String>emptyList());
        // An empty query brings the whole list back in its first order.
        Ui.searchShows(screen, R.id.list_societies, "", Arrays.asList(DELICE, ETOILE));

        // One pass is enough here because societies and annonces are taken in the first pass;
        // Ui.refresh then reloads the list through the menu's Actualiser item.
        Host.fireAlarm();
        Ui.refresh(screen);
        assertEquals(Arrays.asList(HORIZON, DELICE, ETOILE), Ui.rows(screen, R.id.list_societies));
    }

    @Test
    public void surpriseTabListsActiveSurprisesOfActiveSocietiesNewestFirst() throws Exception {
        RomyUserWelcome screen = Ui.mainScreen();
        // Tab 1 is the surprises page; its rows read society, title and date.
        Ui.showTab(screen, 1);
        String baguette = "Boulangerie Étoile | Une baguette offerte | 01 mars 2016 08:00:00";
        String cafe = "Café Délice | Café gratuit le lundi | 05 mars 2016 08:00:00";
        // Newest first: the 05 mars surprise comes before the 01 mars one.
        assertEquals(Arrays.asList(cafe, baguette), Ui.rows(screen, R.id.list_suprises));

        Ui.searchShows(screen, R.id.list_suprises, "baguette", Collections.singletonList(baguette));
        Ui.searchShows(screen, R.id.list_suprises, "", Arrays.asList(cafe, baguette));

        // Two passes, because surprises are only taken in the second pass.
        Host.fireAlarm();
        Host.fireAlarm();
        Ui.refresh(screen);
        assertEquals(Arrays.asList("Pharmacie Santé | Échantillon gratuit | 12 mars 2016 08:00:00", cafe, baguette),
                Ui.rows(screen, R.id.list_suprises));
    }

    @Test
    public void promoTabListsActiveSocietiesWithActivePromotions() throws Exception {
        RomyUserWelcome screen = Ui.mainScreen();
        Ui.showTab(screen, 2);
        assertEquals(Arrays.asList(DELICE, ETOILE), Ui.rows(screen, R.id.list_societies));

        // "restauration" matches only the category part of the row, so the filter searches
        // categories as well.
        Ui.searchShows(screen, R.id.list_societies, "restauration", Collections.singletonList(DELICE));
        Ui.click(screen, R.id.list_societies, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailPromotion.class.getName(), detail.getComponent().getClassName());
        assertEquals(societyId(screen, "12"), detail.getSerializableExtra("society_id"));

        // Products and societies are taken in the first pass, so one pass adds Horizon to this
        // tab.
        Host.fireAlarm();
        Ui.refresh(screen);
        assertEquals(Arrays.asList(HORIZON, DELICE, ETOILE), Ui.rows(screen, R.id.list_societies));
    }

    @Test
    public void winnerTabListsActiveEventsAndOpensTheirWinners() throws Exception {
        RomyUserWelcome screen = Ui.mainScreen();
        // Tab 3 lists events, each row giving the event's name and its society.
        Ui.showTab(screen, 3);
        String tombola = "Tombola de Noël | Boulangerie Étoile";
        assertEquals(Arrays.asList("Concours d'été | Café Délice", tombola), Ui.rows(screen, R.id.list_evenements));

        Ui.searchShows(screen, R.id.list_evenements, "noël", Collections.singletonList(tombola));
        Ui.click(screen, R.id.list_evenements, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailWinner.class.getName(), detail.getComponent().getClassName());
        // The extras carry the event's local ID and its society's local ID, not their remote ids;
        // the name goes under the key spelled "evenment_denomination".
        assertEquals(new EvenementService(screen).testEntite("ID_EVENEMENT", "401").get(0).getID(), detail.getSerializableExtra("evenement_id"));
        assertEquals("Tombola de Noël", detail.getStringExtra("evenment_denomination"));
        assertEquals(societyId(screen, "11"), detail.getSerializableExtra("society_id"));

        // Events are taken in the second pass, hence two passes before the quiz appears.
        Host.fireAlarm();
        Host.fireAlarm();
        Ui.refresh(screen);
        assertEquals(Arrays.asList("Concours d'été | Café Délice", "Quiz littéraire | Librairie Horizon", tombola),
                Ui.rows(screen, R.id.list_evenements));
    }

    @Test
    public void typingAndRefreshingOnEveryTabBeforeItHasLoadedThenLeavingFailsNothing() throws Exception {
        // The main screen is built straight from the launcher's started intent without settling,
        // so no page has loaded its list yet.
        ActivityController<RomyUserWelcome> main = Robolectric.buildActivity(RomyUserWelcome.class,
                shadowOf(Host.launch().get()).getNextStartedActivity()).setup();
        for (int tab = 0; tab < 4; tab++) {
            // tapTab lets only a tenth of a second pass, less than the second after which a page
            // loads its list, so each search and refresh hits a page that has not loaded.
            Ui.tapTab(main.get(), tab);
            Ui.search(main.get(), "caf");
            Ui.tapRefresh(main.get());
        }
        // Closing the screen while loads may still be pending; settle then lets them finish, and
        // the test passes if nothing throws.
        main.pause().stop().destroy();
        Host.settle();
    }
}

/*
 * Runs the three detail screens through their tabs under Robolectric. Each test opens a screen
 * from a row of the main screen, checks the list tab's rows, checks that a search narrows them and
 * that a refresh shows the full list again, then checks the society tab and that the up arrow
 * finishes the screen. The last test only checks that early input and teardown on each screen
 * throw nothing.
 */
package romy.card;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import romy.card.activity.DetailAnnonce;
import romy.card.activity.DetailPromotion;
import romy.card.activity.DetailTabsActivity;
import romy.card.activity.DetailWinner;
import romy.card.activity.RomyUserWelcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * From the main screen after both background passes: the tab's last row, opened.
     */
    static <T extends DetailTabsActivity> T open(int tab, int listId, Class<T> type) throws Exception {
        RomyUserWelcome screen = Ui.mainScreen();
        Host.fireAlarm();
        Host.fireAlarm();
        // Tab indexes follow UserWelcomePagerAdapter: 0 annonces, 1 surprises, 2 promotions, 3
        // winners.
        Ui.showTab(screen, tab);
        Ui.refresh(screen);
        // size() - 1 picks the last row, the one whose data the tests below expect.
        Ui.click(screen, listId, Ui.rows(screen, listId).size() - 1);
        return Host.follow(screen, type);
    }

    /**
     * The society tab, once the stand-in's photo is shown in it; up goes back.
     */
    static View societyTab(DetailTabsActivity detail) throws Exception {
        // Position 1 is the society fragment, which showTabs puts second.
        Ui.showTab(detail, 1);
        View page = Ui.page(detail).getView();
        ImageView photo = (ImageView) page.findViewById(R.id.society_photo);
        assertTrue(Ui.await(() -> photo.getDrawable() instanceof BitmapDrawable));
        // Home is handled by the fragment's menu, and the activity must be finishing after it.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
        // The page is returned after the activity finishes, and its views still hold the texts the
        // callers read.
        return page;
    }

    @Test
    public void aSocietysAnnoncesAndItsDetails() throws Exception {
        DetailAnnonce detail = open(0, R.id.list_societies, DetailAnnonce.class);
        String pain = "Pain chaud à toute heure | 10 fevrier 2016 08:00:00";
        String galettes = "Galettes des rois | 06 janvier 2016 07:00:00";
        // Newest annonce first. Each expected row lists the row's lines separated by " | ", here
        // the description and the converted date.
        assertEquals(Arrays.asList(pain, galettes), Ui.rows(detail, R.id.list_annonces));
        // The filter lower-cases both the query and the row text, and an empty query restores
        // every row.
        Ui.searchShows(detail, R.id.list_annonces, "rois", Collections.singletonList(galettes));
        Ui.searchShows(detail, R.id.list_annonces, "", Arrays.asList(pain, galettes));
        Ui.refresh(detail);
        assertEquals(Arrays.asList(pain, galettes), Ui.rows(detail, R.id.list_annonces));

        View society = societyTab(detail);
        assertEquals("Boulangerie Étoile", Ui.text(society, R.id.nameSociety));
        assertEquals("Alimentation", Ui.text(society, R.id.society_domaine));
        assertEquals("contact@etoile.example", Ui.text(society, R.id.society_email));
        assertEquals("www.etoile.example", Ui.text(society, R.id.society_website));
        // The society's phone numbers appear one per line.
        assertEquals("011\n022\n033", Ui.text(society, R.id.society_phone));
        assertEquals("1 rue de la Gare", Ui.text(society, R.id.society_adresse));
        // The event block is hidden on an annonce's society page and shown only from DetailWinner.
        assertEquals(View.GONE, society.findViewById(R.id.evenement_info).getVisibility());
    }

    @Test
    public void aSocietysPromotionsAndItsDetails() throws Exception {
        DetailPromotion detail = open(2, R.id.list_societies, DetailPromotion.class);
        // Product rows show the name, the description, and the price followed by the unit's name.
        String baguette = "Baguette tradition | Croustillante | 250 F CFA";
        String pain = "Pain complet | Farine bio, cuit au feu de bois | 500 F CFA";
        assertEquals(Arrays.asList(baguette, pain), Ui.rows(detail, R.id.list_products));
        // Upper-case BIO still matches, because the query and the row text are both lower-cased.
        Ui.searchShows(detail, R.id.list_products, "BIO", Collections.singletonList(pain));
        Ui.refresh(detail);
        assertEquals(Arrays.asList(baguette, pain), Ui.rows(detail, R.id.list_products));

        assertEquals("Boulangerie Étoile", Ui.text(societyTab(detail), R.id.nameSociety));
    }

    @Test
    public void anEventsWinnersAndItsSocietyWithTheEventsName() throws Exception {
        // Tab 3 is the winners page, whose list holds events; opening one gives DetailWinner.
        DetailWinner detail = open(3, R.id.list_evenements, DetailWinner.class);
        // Winner numbers are text, so their leading zeros stay.
        String first = "007 | Panier garni";
        String second = "042 | Bon d'achat";
        assertEquals(Arrays.asList(first, second), Ui.rows(detail, R.id.list_winners));
        Ui.searchShows(detail, R.id.list_winners, "achat", Collections.singletonList(second));
        Ui.refresh(detail);
        assertEquals(Arrays.asList(first, second), Ui.rows(detail, R.id.list_winners));

        View society = societyTab(detail);
        // Opened from an event, the society page shows the event block with the event's name.
        assertEquals(View.VISIBLE, society.findViewById(R.id.evenement_info).getVisibility());
        assertEquals("Tombola de Noël", Ui.text(society, R.id.nameEvenement));
        assertEquals("Boulangerie Étoile", Ui.text(society, R.id.nameSociety));
    }

    @Test
    public void typingAndRefreshingBeforeTheListHasLoadedThenLeavingFailsNothing() throws Exception {
        // The int extras come back as Integer through getSerializableExtra. evenment_denomination
        // is absent, so DetailWinner gets null for it.
        Intent extras = new Intent().putExtra("society_id", 1).putExtra("evenement_id", 1);
        for (Class<? extends DetailTabsActivity> type : Arrays.asList(DetailAnnonce.class, DetailPromotion.class, DetailWinner.class)) {
            // setup() takes each activity through create, start and resume.
            ActivityController<? extends DetailTabsActivity> detail = Robolectric.buildActivity(type, extras).setup();
            Ui.search(detail.get(), "pain");
            Ui.tapRefresh(detail.get());
            // The test passes if nothing throws during this teardown or during the Host.settle()
            // call after the loop.
            detail.pause().stop().destroy();
        }
        Host.settle();
    }
}

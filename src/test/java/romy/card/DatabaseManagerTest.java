/*
 * Checks the services' queries against one fixed set of rows, stored before each test through
 * setEntite. There are three societies, two active and one not, each with annonces, products,
 * surprises, events and winners that mix active and inactive states. The tests read lists back and
 * compare them, as names in order, with what the row state, the society state and the order column
 * should keep or drop.
 */
package romy.card;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import romy.card.entite.Annonce;
import romy.card.entite.AppSetting;
import romy.card.entite.Evenement;
import romy.card.entite.Promotion;
import romy.card.entite.Society;
import romy.card.entite.Suprise;
import romy.card.entite.Welcome;
import romy.card.entite.Winner;
import romy.card.service.AnnonceService;
import romy.card.service.AppSettingService;
import romy.card.service.EvenementService;
import romy.card.service.PromotionService;
import romy.card.service.SocietyService;
import romy.card.service.SupriseService;
import romy.card.service.WelcomeService;
import romy.card.service.WinnerService;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /**
     * Every service in these tests is built from this context.
     */
    Context context = Host.app();
    Society active, other, inactive;
    Evenement tombola, closed, elsewhere;

    /**
     * Saves a society with the given name and state and returns it. Later rows point at it, and
     * its ID is read after it is stored.
     */
    Society society(String name, int etat) {
        Society society = new Society();
        society.setSociety_denomination(name);
        society.setSociety_etat(etat);
        new SocietyService(context).setEntite(society);
        return society;
    }

    void annonce(Society society, String description, int etat, String date) {
        Annonce annonce = new Annonce();
        annonce.setSociety(society);
        annonce.setAnnonce_description(description);
        annonce.setAnnonce_etat(etat);
        annonce.setAnnonce_date(date);
        new AnnonceService(context).setEntite(annonce);
    }

    /**
     * Unlike the other state fields, a product's state is a string, "1" or "0".
     */
    void product(Society society, String name, String etat, String date) {
        Promotion product = new Promotion();
        product.setSociety(society);
        product.setProduct_denomination(name);
        product.setProduct_etat(etat);
        product.setProduct_date(date);
        new PromotionService(context).setEntite(product);
    }

    void suprise(Society society, String description, int etat, String date) {
        Suprise suprise = new Suprise();
        suprise.setSociety(society);
        suprise.setSuprise_description(description);
        suprise.setSuprise_etat(etat);
        suprise.setSuprise_date(date);
        new SupriseService(context).setEntite(suprise);
    }

    Evenement evenement(Society society, String name, int etat) {
        Evenement evenement = new Evenement();
        evenement.setSociety(society);
        evenement.setEvenement_denomination(name);
        evenement.setEvenement_etat(etat);
        new EvenementService(context).setEntite(evenement);
        return evenement;
    }

    void winner(Evenement evenement, String number, int etat) {
        Winner winner = new Winner();
        winner.setEvenement(evenement);
        winner.setWinner_number(number);
        winner.setWinner_etat(etat);
        new WinnerService(context).setEntite(winner);
    }

    /**
     * Maps each row to the single field the assertions compare, chosen by its type; rows of any
     * other type are dropped.
     */
    static List<String> names(List<?> rows) {
        List<String> names = new ArrayList<String>();
        for (Object row : rows) {
            if (row instanceof Society) names.add(((Society) row).getSociety_denomination());
            if (row instanceof Annonce) names.add(((Annonce) row).getAnnonce_description());
            if (row instanceof Promotion) names.add(((Promotion) row).getProduct_denomination());
            if (row instanceof Suprise) names.add(((Suprise) row).getSuprise_description());
            if (row instanceof Evenement) names.add(((Evenement) row).getEvenement_denomination());
            if (row instanceof Winner) names.add(((Winner) row).getWinner_number());
            if (row instanceof Welcome) names.add(((Welcome) row).getWelcome_photo());
        }
        return names;
    }

    @Before
    public void rows() {
        // Alpha is active and has both active and inactive rows of each kind. Beta is active, but
        // its annonces and products are all inactive. Gamma is inactive while its rows are active.
        // This shows whether each query checks the society's state.
        active = society("Alpha", 1);
        other = society("Beta", 1);
        inactive = society("Gamma", 0);
        annonce(active, "a-new", 1, "2016-02-02 08:00:00");
        annonce(active, "a-old", 1, "2016-01-01 08:00:00");
        annonce(active, "a-off", 0, "2016-03-03 08:00:00");
        annonce(other, "b-off", 0, "2016-01-01 08:00:00");
        annonce(inactive, "g-on", 1, "2016-01-01 08:00:00");
        product(active, "p-old", "1", "2016-01-01 08:00:00");
        product(active, "p-new", "1", "2016-02-02 08:00:00");
        product(active, "p-off", "0", "2016-03-03 08:00:00");
        product(other, "q-off", "0", "2016-01-01 08:00:00");
        product(inactive, "g-on", "1", "2016-01-01 08:00:00");
        suprise(active, "s-old", 1, "2016-03-01 08:00:00");
        suprise(other, "s-new", 1, "2016-03-05 08:00:00");
        suprise(active, "s-off", 0, "2016-03-09 08:00:00");
        suprise(inactive, "g-on", 1, "2016-03-09 08:00:00");
        tombola = evenement(active, "Tombola", 1);
        closed = evenement(other, "Closed", 0);
        elsewhere = evenement(inactive, "Elsewhere", 1);
        // Tombola's winner "2" is stored before "1", and "3" is inactive. Closed is an inactive
        // event with an active winner, and Elsewhere is an active event of the inactive society.
        winner(tombola, "2", 1);
        winner(tombola, "1", 1);
        winner(tombola, "3", 0);
        winner(closed, "5", 1);
        winner(elsewhere, "9", 1);
    }

    @Test
    public void societiesWithActiveAnnoncesOrPromotionsAreActiveOnesListedOnce() {
        SocietyService service = new SocietyService(context);
        // Alpha appears once although it has two active annonces. Beta has only inactive ones, and
        // Gamma's active annonce is dropped because Gamma is inactive.
        assertEquals(Arrays.asList("Alpha"), names(service.SocietyListAnnonce(context, "SOCIETY_DENOMINATION", false)));
        assertEquals(Arrays.asList("Alpha"), names(service.SocietyListPromotion(context, "SOCIETY_DENOMINATION", false)));
        // false orders descending and true ascending. listerSociety keeps only the active
        // societies, while lister keeps all three.
        assertEquals(Arrays.asList("Beta", "Alpha"), names(service.listerSociety("SOCIETY_DENOMINATION", false)));
        // An empty order column still returns only the two active societies; only the count is
        // checked.
        assertEquals(2, service.listerSociety("", false).size());
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), names(service.lister("SOCIETY_DENOMINATION", true)));
        assertEquals(3, service.lister("", false).size());
    }

    @Test
    public void aSocietysListsHoldItsActiveRowsInTheirOrder() {
        String id = "" + active.getID();
        // Only Alpha's active annonces appear, newest first. a-off is the newest of all but is
        // inactive, so it is left out.
        assertEquals(Arrays.asList("a-new", "a-old"), names(new AnnonceService(context).listerAnnonces("ANNONCE_DATE", false, "ID_SOCIETY", id)));
        assertEquals(2, new AnnonceService(context).listerAnnonces("", false, "ID_SOCIETY", id).size());
        // p-new comes first although p-old was stored first, so the order comes from PRODUCT_DATE
        // descending, not from insertion.
        assertEquals(Arrays.asList("p-new", "p-old"), names(new PromotionService(context).listerProducts("PRODUCT_DATE", false, "ID_SOCIETY", id)));
        assertEquals(2, new PromotionService(context).listerProducts("", false, "ID_SOCIETY", id).size());
    }

    @Test
    public void surprisesAndEventsAreTheActiveOnesInTheirOrder() {
        // Active surprises of active societies, newest first, across societies. s-off is inactive,
        // and Gamma's g-on, though as late as s-off, belongs to an inactive society.
        assertEquals(Arrays.asList("s-new", "s-old"), names(new SupriseService(context).listerSuprises(context, "SUPRISE_DATE", false)));
        // Events are filtered by their own state only: Elsewhere stays although its society is
        // inactive, and Closed is dropped.
        assertEquals(Arrays.asList("Elsewhere", "Tombola"), names(new EvenementService(context).listerEvenement("EVENEMENT_DENOMINATION", true)));
        assertEquals(2, new EvenementService(context).listerEvenement("", false).size());
    }

    @Test
    public void winnersAreTheActiveOnesOfAnEventOrOfActiveEventsOfActiveSocieties() {
        WinnerService service = new WinnerService(context);
        // Only Tombola's active winners appear, and "1" comes before "2" although "2" was stored
        // first.
        assertEquals(Arrays.asList("1", "2"), names(service.listerWinners(context, "ID", tombola.getID())));
        // The event's own state is not checked here: the inactive Closed event still gives its
        // active winner.
        assertEquals(Arrays.asList("5"), names(service.listerWinners(context, "ID", closed.getID())));
        // Across all events, only active winners of active events of active societies remain. 3 is
        // inactive, 5's event is inactive and 9's society is inactive; false orders by number
        // descending.
        assertEquals(Arrays.asList("2", "1"), names(service.listeroldWinners(context, "WINNER_NUMBER", false)));
    }

    @Test
    public void rowsAreStoredFoundAndUpdatedByTheirKeys() {
        AppSettingService settings = new AppSettingService(context);
        AppSetting setting = new AppSetting();
        setting.setNameSetting("ALL_UPDATE");
        setting.setValSetting("0");
        // The first save reports a creation. Saving the same object again, which now holds its new
        // ID, reports an update rather than adding a row, and the count of one below confirms
        // this.
        assertEquals(true, settings.setEntite(setting).isCreated());
        setting.setValSetting("1");
        assertEquals(true, settings.setEntite(setting).isUpdated());
        assertEquals("1", settings.selectionner(setting.getIdSetting()).getValSetting());
        assertEquals(1, settings.testEntite("NAME_SETTING", "ALL_UPDATE").size());

        // testEntite matches a column against a value given as text, here the event's ID.
        assertEquals(Arrays.asList("Tombola"), names(new EvenementService(context).testEntite("ID", "" + tombola.getID())));
        // testEntite2 also keeps the event's inactive winner, ordered ascending by number; an
        // empty order column still returns all three.
        assertEquals(Arrays.asList("1", "2", "3"), names(new WinnerService(context).testEntite2("ID_EVENEMENT", "" + tombola.getID(), "WINNER_NUMBER", true)));
        assertEquals(3, new WinnerService(context).testEntite2("ID_EVENEMENT", "" + tombola.getID(), "", true).size());

        WelcomeService welcomes = new WelcomeService(context);
        for (String photo : new String[]{"old.png", "new.png", "other.png"}) {
            Welcome welcome = new Welcome();
            welcome.setWelcome_photo(photo);
            welcome.setWelcome_download(photo.equals("other.png") ? "0" : "1");
            welcomes.setEntite(welcome);
        }
        // Only rows marked downloaded are listed, and new.png, stored after old.png, comes first.
        // other.png, marked "0", is left out.
        assertEquals(Arrays.asList("new.png", "old.png"), names(welcomes.liste_image("WELCOME_DOWNLOAD", "1")));
    }
}

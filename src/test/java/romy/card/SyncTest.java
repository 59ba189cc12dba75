/*
 * Tests the synchronisation tasks: the first download made on the way to the main screen, the
 * background passes that the alarm starts, a society that is fetched twice, an image download that
 * fails, and replies that are not JSON. The helpers read the state back: row counts of the seven
 * tables, one setting as "name=value", and where an image file is stored. Each alarm pass goes
 * through Host.fireAlarm, which waits for the service to stop and then settles, so every assertion
 * sees a finished pass.
 */
package romy.card;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import romy.card.activity.Launcher;
import romy.card.entite.Society;
import romy.card.entite.Welcome;
import romy.card.service.AnnonceService;
import romy.card.service.EvenementService;
import romy.card.service.PromotionService;
import romy.card.service.SocietyService;
import romy.card.service.SupriseService;
import romy.card.service.WelcomeService;
import romy.card.service.WinnerService;
import romy.card.synchronisation.DowloadWelcome;
import romy.card.synchronisation.UpdateSociety;
import romy.card.synchronisation.Update_application;
import romy.card.util.Date_util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * All seven counts go into one string, so a failed comparison shows every table at once.
     */
    static String counts(Context context) {
        return new WelcomeService(context).lister("", false).size() + " welcome, "
                + new SocietyService(context).lister("", false).size() + " societies, "
                + new PromotionService(context).lister("", false).size() + " products, "
                + new AnnonceService(context).lister("", false).size() + " annonces, "
                + new SupriseService(context).lister("", false).size() + " surprises, "
                + new EvenementService(context).lister("", false).size() + " events, "
                + new WinnerService(context).lister("", false).size() + " winners";
    }

    static String setting(Context context, String name) {
        // get() throws, failing the test, when no setting has that name.
        return LauncherTest.settings(context).stream().filter(s -> s.startsWith(name + "=")).findFirst().get();
    }

    static File image(String photo) {
        // Downloaded images are expected under a RomyCard folder on external storage.
        return new File(Environment.getExternalStorageDirectory() + "/RomyCard/" + photo);
    }

    @Test
    public void firstUseDownloadsAPageOfEveryKindAndAdvancesTheCounters() throws Exception {
        // The main screen is reached only after the first download, so the counts below are what
        // that download stored.
        Context app = Ui.mainScreen();

        assertEquals("3 welcome, 3 societies, 3 products, 3 annonces, 3 surprises, 2 events, 3 winners", counts(app));
        assertEquals("Boulangerie Étoile", new SocietyService(app).testEntite("ID_SOCIETY", "11").get(0).getSociety_denomination());
        // A counter of 3 matches the three rows taken from the first page; the date part stays at
        // its seed.
        assertEquals("WELCOME_UPDATE=2016-01-01&3", setting(app, "WELCOME_UPDATE"));
        assertEquals("SOCIETY_UPDATE=2016-01-01&3", setting(app, "SOCIETY_UPDATE"));
        assertEquals("PRODUCT_UPDATE=2016-01-01&3", setting(app, "PRODUCT_UPDATE"));
        assertEquals("ANNONCE_UPDATE=2016-01-01&3", setting(app, "ANNONCE_UPDATE"));
        assertEquals("SUPRISE_UPDATE=2016-01-01&3", setting(app, "SUPRISE_UPDATE"));
        // Event 403 belongs to a society of the next page: its page is taken again later.
        assertEquals("EVENEMENT_UPDATE=2016-01-01&0", setting(app, "EVENEMENT_UPDATE"));
        assertEquals("WINNER_UPDATE=2016-01-01&3", setting(app, "WINNER_UPDATE"));
    }

    @Test
    public void backgroundPassesAlternateTakeTheNextPagesAndResetTheDateAtTheEnd() throws Exception {
        Context app = Ui.mainScreen();
        // Saved so the dates written at the end of the run can be compared with it; the comparison
        // is on text, which follows time order only because both use the yyyy-MM-dd HH:mm:ss shape
        // the regex checks.
        String before = new Date_util().getGMT();

        // The first pass sets ALL_UPDATE to 1 and adds only welcome, society, product and annonce
        // rows; surprises, events and winners keep their counts.
        Host.fireAlarm();
        assertEquals("ALL_UPDATE=1", setting(app, "ALL_UPDATE"));
        assertEquals("4 welcome, 5 societies, 6 products, 6 annonces, 3 surprises, 2 events, 3 winners", counts(app));
        assertEquals("SOCIETY_UPDATE=2016-01-01&5", setting(app, "SOCIETY_UPDATE"));
        assertEquals("PRODUCT_UPDATE=2016-01-01&6", setting(app, "PRODUCT_UPDATE"));

        // The second pass sets ALL_UPDATE back to 0 and takes the other kinds: surprises 3 to 5,
        // events 2 to 3, winners 3 to 5; the kinds of the first pass stay as they were.
        Host.fireAlarm();
        assertEquals("ALL_UPDATE=0", setting(app, "ALL_UPDATE"));
        assertEquals("4 welcome, 5 societies, 6 products, 6 annonces, 5 surprises, 3 events, 5 winners", counts(app));
        assertEquals("EVENEMENT_UPDATE=2016-01-01&3", setting(app, "EVENEMENT_UPDATE"));
        assertEquals("WINNER_UPDATE=2016-01-01&5", setting(app, "WINNER_UPDATE"));

        // Two more passes give each group one more turn, after which the kinds that had no further
        // page have a current date and a counter of 0.
        Host.fireAlarm();
        Host.fireAlarm();
        for (String kind : new String[]{"WELCOME", "SOCIETY", "ANNONCE", "SUPRISE", "WINNER"}) {
            String[] value = setting(app, kind + "_UPDATE").split("[=&]");
            // value[0] is the name, value[1] the date and value[2] the counter, since the split
            // cuts at both "=" and "&".
            assertTrue(value[1] + " after " + before, value[1].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d") && value[1].compareTo(before) >= 0);
            assertEquals("0", value[2]);
        }
        // Product 107's society is unknown: its page keeps the counter where it was.
        assertEquals("PRODUCT_UPDATE=2016-01-01&6", setting(app, "PRODUCT_UPDATE"));
        // Event 403 is stored on this last pass, bringing events to 4 and the counter to 4.
        assertEquals("EVENEMENT_UPDATE=2016-01-01&4", setting(app, "EVENEMENT_UPDATE"));
        assertEquals("4 welcome, 5 societies, 6 products, 6 annonces, 5 surprises, 4 events, 5 winners", counts(app));
    }

    @Test
    public void theSecondPassDownloadsTheNewestWelcomeImageAndTheNextLaunchShowsIt() throws Exception {
        Context app = Ui.mainScreen();
        // Two passes: the test expects the newest welcome image to arrive in the second one.
        Host.fireAlarm();
        Host.fireAlarm();

        // Welcome rows with WELCOME_DOWNLOAD "1" are those whose image is on disk; exactly one is
        // expected.
        List<Welcome> downloaded = new WelcomeService(app).liste_image("WELCOME_DOWNLOAD", "1");
        assertEquals(1, downloaded.size());
        assertEquals("accueil.png", downloaded.get(0).getWelcome_photo());
        assertTrue(image("accueil.png").isFile());

        // A fresh launch must show the file that was written; await gives the main thread up to
        // ten seconds for the image to appear.
        final ImageView photo = (ImageView) Host.launch().get().findViewById(R.id.accueil_photo);
        // The stand-in's accueil.png is 96 pixels wide, the placeholder 128.
        assertTrue(Ui.await(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 96));
    }

    @Test
    public void aSocietyThatIsThereAlreadyIsUpdatedNotDoubled() throws Exception {
        // The service is only created, not started; it serves as the Context for the tasks and the
        // services.
        Update_application service = Robolectric.buildIntentService(Update_application.class).create().get();
        SocietyService societies = new SocietyService(service);
        // execute runs the task on the AsyncTask pool, and settle waits until it and its callback
        // on the main thread are done.
        new UpdateSociety(service).execute("2016-01-01", "0");
        Host.settle();
        Society stored = societies.testEntite("ID_SOCIETY", "12").get(0);
        stored.setSociety_denomination("Ancien nom");
        societies.setEntite(stored);

        // The same page is taken again over a row whose name was changed locally.
        new UpdateSociety(service).execute("2016-01-01", "0");
        Host.settle();

        // Still three societies and one row for id 12, with the same local ID and the name from
        // the reply: a known ID_SOCIETY is overwritten in place, not inserted again.
        assertEquals(3, societies.lister("", false).size());
        List<Society> again = societies.testEntite("ID_SOCIETY", "12");
        assertEquals(1, again.size());
        assertEquals(stored.getID(), again.get(0).getID());
        assertEquals("Café Délice", again.get(0).getSociety_denomination());
    }

    @Test
    public void aFailedDownloadLeavesTheRowToBeTriedAgain() throws Exception {
        Update_application service = Robolectric.buildIntentService(Update_application.class).create().get();
        WelcomeService welcomes = new WelcomeService(service);
        Welcome missing = new Welcome();
        missing.setWelcome_photo("noel.png");
        missing.setWelcome_download("0");
        // setEntite gives the row its local ID, which the download task is then handed.
        welcomes.setEntite(missing);

        new DowloadWelcome(service, missing.getID()).execute("noel.png");
        Host.settle();

        // The flag stays "0" and no file is left behind, so a later pass still sees the image as
        // not downloaded.
        assertEquals("0", welcomes.selectionner(missing.getID()).getWelcome_download());
        assertFalse(image("noel.png").exists());
    }

    @Test
    public void aReplyThatIsNotJsonChangesNothingAndTextSplitBetweenReadsComesOutWhole() throws Exception {
        Context app = Ui.mainScreen();
        // UpdateFirst tasks are given the activity and Update tasks the service, matching the
        // single constructor each is expected to have.
        Update_application service = Robolectric.buildIntentService(Update_application.class).create().get();
        List<String> settings = LauncherTest.settings(app);
        String rows = counts(app);
        // "é" takes bytes 1023 and 1024, across the first two reads of 1024 bytes.
        String text = "[\"" + "x".repeat(1021) + "é\"]";
        // Covers fourteen classes: each of the seven kinds in both its Update and its UpdateFirst
        // form, found by name through reflection.
        for (String name : new String[]{"Welcome", "Society", "Promotion", "Annonce", "Suprise", "Evenement", "Winner"}) {
            for (String kind : new String[]{"romy.card.synchronisation.Update", "romy.card.synchronisation.UpdateFirst"}) {
                Class<?> task = Class.forName(kind + name);
                Object update = task.getConstructors()[0].newInstance(kind.endsWith("First") ? app : service);
                Method onPostExecute = task.getDeclaredMethod("onPostExecute", String.class);
                onPostExecute.setAccessible(true);
                try {
                    // An HTML error page must be dropped without throwing; an exception from
                    // inside is rethrown as a failure named after the class.
                    onPostExecute.invoke(update, "<html><body>502 Bad Gateway</body></html>");
                } catch (InvocationTargetException e) {
                    throw new AssertionError(task.getSimpleName(), e.getCause());
                }
                InputStream reply = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
                // The static InputStreamToString must give back the same text, so the character
                // across the boundary has to be decoded from both reads together.
                assertEquals(task.getSimpleName(), text, task.getMethod("InputStreamToString", InputStream.class).invoke(null, reply));
            }
        }
        // Neither the settings nor any row count may change after the non-JSON replies.
        assertEquals(settings, LauncherTest.settings(app));
        assertEquals(rows, counts(app));
    }
}

/*
 * Checks what a fresh and a repeated start of the launcher leave behind: the welcome image it
 * shows, the eight setting rows it seeds, the one repeating alarm whose broadcast goes to
 * UpdateBackground, and the hand-over to RomyUserWelcome with the launcher finishing. The settings
 * helper turns the settings table into "name=value" strings and is reused by SyncTest. The first
 * test expects the seed values, so it relies on each test starting with an empty store.
 */
package romy.card;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import romy.card.activity.Launcher;
import romy.card.activity.RomyUserWelcome;
import romy.card.entite.AppSetting;
import romy.card.service.AppSettingService;
import romy.card.synchronisation.UpdateBackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Reads every AppSetting row through lister, asking for NAME_SETTING with true; the first test
     * expects the rows in name order, so the comparisons depend on that sort.
     */
    static List<String> settings(Context context) {
        List<String> settings = new ArrayList<String>();
        for (AppSetting setting : new AppSettingService(context).lister("NAME_SETTING", true)) {
            settings.add(setting.getNameSetting() + "=" + setting.getValSetting());
        }
        return settings;
    }

    @Test
    public void firstLaunchShowsTheLogoSeedsTheSettingsSchedulesTheSyncAndOpensTheMainScreen() throws Exception {
        // Host.launch gives the launcher 2.5 s of main-thread time, enough for it to schedule the
        // alarm and start the next screen before anything here is checked.
        Launcher launcher = Host.launch().get();

        ImageView photo = (ImageView) launcher.findViewById(R.id.accueil_photo);
        assertEquals(R.drawable.logo_accueil, shadowOf(photo.getDrawable()).getCreatedFromResId());
        // Every kind starts at a date and a counter joined by "&", here "2016-01-01&0", and
        // ALL_UPDATE starts at 0; SyncTest reads later values against these seeds.
        assertEquals(Arrays.asList("ALL_UPDATE=0", "ANNONCE_UPDATE=2016-01-01&0", "EVENEMENT_UPDATE=2016-01-01&0",
                "PRODUCT_UPDATE=2016-01-01&0", "SOCIETY_UPDATE=2016-01-01&0", "SUPRISE_UPDATE=2016-01-01&0",
                "WELCOME_UPDATE=2016-01-01&0", "WINNER_UPDATE=2016-01-01&0"), settings(launcher));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The interval is in milliseconds, so 120000 repeats the alarm every two minutes.
        assertEquals(120000, alarm.interval);
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        // Host.fireAlarm sends this same PendingIntent and expects the broadcast to start
        // Update_application, so the target checked here is what the background tests rely on.
        assertEquals(UpdateBackground.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // getNextStartedActivity takes the intent off the shadow's queue, so a second read would
        // not return it again.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(RomyUserWelcome.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void laterLaunchKeepsTheStoredSettingsAndReplacesTheAlarm() throws Exception {
        Launcher launcher = Host.launch().get();
        AppSettingService service = new AppSettingService(launcher);
        // get(0) fails the test outright if the seeded SOCIETY_UPDATE row is missing.
        AppSetting society = service.testEntite("NAME_SETTING", "SOCIETY_UPDATE").get(0);
        society.setValSetting("2016-05-05 10:00:00&4");
        service.setEntite(society);

        // The second start reuses the same app and store; its controller is discarded, and the
        // first launcher only serves as the Context for reading back.
        Host.launch();

        List<String> settings = settings(launcher);
        // Still eight rows: a repeated start neither adds a second copy of a setting nor resets
        // the changed value back to its seed.
        assertEquals(8, settings.size());
        assertTrue(settings.contains("SOCIETY_UPDATE=2016-05-05 10:00:00&4"));
        // One alarm after two starts means the second start replaced the first alarm rather than
        // adding another.
        assertEquals(1, shadowOf((AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }
}

package romy.card;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import romy.card.activity.Launcher;
import romy.card.synchronisation.Update_application;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, done the way Android does it: start the launcher activity, let time pass on
 * the main thread, follow the activity that was started, deliver the alarm's broadcast and run the
 * service that it starts. No logic of the app's own.
 */
public final class Host {

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Lets the main thread run until the AsyncTasks are done and nothing is left to do, the clock
     * moving a second each round in which no AsyncTask runs (the screens load their lists after
     * one; the stand-in answers well within it).
     */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        boolean busy;
        do {
            // Busy before or after the pause: a task that a worker has just taken counts as active
            // only a moment later.
            busy = running(pool);
            Thread.sleep(50);
            busy |= running(pool);
            main.idleFor(busy ? Duration.ZERO : Duration.ofSeconds(1));
        } while (busy || running(pool) || !main.isIdle());
    }

    private static boolean running(ThreadPoolExecutor pool) {
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    /**
     * Starts the MAIN/LAUNCHER activity and lets its 2.5 s pass.
     */
    public static ActivityController<Launcher> launch() throws InterruptedException {
        Intent main = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class, main).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return launcher;
    }

    /**
     * Creates and shows the activity that the given one started last.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return activity;
    }

    /**
     * Fires the alarm that is scheduled, as AlarmManager would when it is due, and runs the service
     * that its broadcast starts.
     */
    public static void fireAlarm() throws Exception {
        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app()).getNextStartedService();
        Update_application service = Robolectric.buildIntentService(Update_application.class, started).create().startCommand(0, 1).get();
        // The service handles the intent on its own thread, then stops itself.
        for (int i = 0; i < 200 && shadowOf(service).getStopSelfId() != 1; i++) {
            Thread.sleep(50);
        }
        settle();
    }
}

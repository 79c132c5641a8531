package com.CalroBex.SpeechToTextTamil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.CalroBex.SpeechToTextTamil.misc.MyApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Starts the app the way the launcher does and waits for its background work.
 */
public final class AppRunner {

    private AppRunner() {
    }

    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Starts MainActivity with the intent and waits until the subscription check has answered and
     * the main screen is built.
     */
    public static MainActivity start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, as a launcher
        // start would.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The main screen is built only after the subscription check reports true, so nothing can
        // be asserted before this.
        waitFor(() -> Boolean.TRUE.equals(MyApp.subscriptionLoaded.getValue()));
        // currentFileName is set once the screen is built; null means the build has not finished.
        waitFor(() -> controller.get().currentFileName != null);
        // Advances the looper clock 600 ms so delayed posts from startup have run before the
        // caller looks.
        idle(600);
        return controller.get();
    }

    /**
     * Runs the database call off the main thread, where Room allows it.
     */
    public static <T> T onDatabase(Callable<T> call) {
        try {
            // Room rejects queries on the main thread, so the call runs on another thread and
            // get() blocks for the result. Any failure becomes an AssertionError that fails the
            // test.
            return Executors.newSingleThreadExecutor().submit(call).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, letting background threads post to it, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // A real-time limit of 10 s, independent of the looper's clock.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Runs what background threads have posted; the sleep then gives them time to post
            // more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets the main looper's clock run on, so delayed posts are delivered.
     */
    public static void idle(long millis) {
        // Moves the paused looper's clock forward; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}

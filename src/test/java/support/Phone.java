package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts the app as a phone does and runs its main looper forward. */
public final class Phone {
    /** The remote config the app is served (see the FirebaseRemoteConfig stand-in). */
    public static void serveRemoteConfig() {
        // A relative path, resolved against the test's working directory.
        System.setProperty("remoteconfig.file", "src/test/resources/remote-config.properties");
    }

    /** Starts the manifest's LAUNCHER activity. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first matching activity is taken. With no LAUNCHER entry, get(0) throws.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, launcher.activityInfo.name);
        return start(intent);
    }

    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is loaded by the name the intent resolved to. A class that is not an Activity
        // fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).create();
        if (!screen.get().isFinishing()) { // a screen that finishes in onCreate is never resumed, as on a phone
            // No saved state is handed to postCreate, as on a first launch.
            screen.start().postCreate(null).resume().visible();
        }
        return screen.get();
    }

    /** Runs the main looper forward, 100 ms at a time, until a screen is started; null if none is within the time. */
    public static Intent nextScreen(int seconds) throws InterruptedException {
        // seconds * 10 rounds of 100 ms on the looper clock, e.g. 3 gives 30 rounds. The started
        // screen is checked after each round.
        for (int step = 0; step < seconds * 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(40); // the app's own threads (the splash's 2 s wait) run in real time
        }
        return null;
    }
}

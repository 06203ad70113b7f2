package startup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contacts.dialpad.callerid.phonebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import support.Phone;

/**
 * The start (README): starts the app in Robolectric as a phone does, prints each screen it reaches with its visible
 * texts, does what a user does on the language picker (Done) and the permission screen (allows the dialer role and
 * the permissions, then Start) up to the main screen, and saves a PNG of the last screen (-Dscreenshot=FILE, default target/start-screen.png).
 * Not a test of its own: surefire runs it only when asked, with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Without -Dremoteconfig.file, Phone serves the config itself.
        if (System.getProperty("remoteconfig.file") == null) {
            Phone.serveRemoteConfig();
        }
        TelecomManager telecom = RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class);
        // Another package holds the dialer role at start, so the permission screen shows its
        // default-dialer row unticked.
        shadowOf(telecom).setDefaultDialerPackage("com.android.dialer"); // the phone's own dialer
        Activity screen = Phone.launch();
        // Each pass prints the screen and acts on it if it is recognised. It then waits for the
        // next started screen. It ends on the main screen, or when none opens within the 60 passed
        // to nextScreen.
        for (Intent next; ; screen = Phone.start(next)) {
            print(screen);
            // Each screen is recognised by a view only it has. Unrecognised screens are printed
            // and then waited past.
            if (screen.findViewById(R.id.SF_done) != null) {
                System.out.println("  taps Done");
                screen.findViewById(R.id.SF_done).performClick();
            } else if (screen.findViewById(R.id.loutGeneralPer) != null) {
                allowAll(screen, telecom);
                // Printed again to show the screen after everything is allowed, with Start
                // visible.
                print(screen);
                System.out.println("  taps Start");
                screen.findViewById(R.id.btn_start).performClick();
            } else if (screen.findViewById(R.id.ss_loutKeypad) != null) {
                break; // the main screen
            }
            next = Phone.nextScreen(60);
            if (next == null) {
                break;
            }
        }
        File png = new File(System.getProperty("screenshot", "target/start-screen.png"));
        View root = screen.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out. NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the parent directories, so the default path under target/ works on a fresh
        // build.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** On the permission screen: makes the app the dialer when asked, and grants the permissions asked for. */
    private static void allowAll(Activity screen, TelecomManager telecom) {
        System.out.println("  taps the default-dialer row and allows it");
        screen.findViewById(R.id.loutCallerID).performClick();
        ShadowActivity.IntentForResult prompt = shadowOf(screen).getNextStartedActivityForResult();
        // The role is given before the result is delivered, because the screen checks the default
        // dialer when the result arrives.
        shadowOf(telecom).setDefaultDialerPackage(screen.getPackageName());
        shadowOf(screen).receiveResult(prompt.intent, Activity.RESULT_OK, null);

        System.out.println("  taps the permissions row and allows them");
        screen.findViewById(R.id.loutGeneralPer).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Granted in the shadow first, so permission checks agree with the all-zero results array
        // (zero is PERMISSION_GRANTED).
        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    private static void print(Activity screen) {
        // Runs pending main-thread work first, so the texts reflect the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println(screen.getClass().getSimpleName() + ": " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown leaves out views hidden by any ancestor. Empty texts are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

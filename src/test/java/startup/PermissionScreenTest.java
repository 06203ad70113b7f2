/*
 * Drives ss_ColorCallPermissionActivity and its overlay variant through the dialer-role row, the
 * general permission row, the settings dialog and the exit dialog. Each test starts with another
 * package as the default dialer; tests that need the role switch the shadow TelecomManager to the
 * app's own package. answerPermissions replies to the screen's last request with all granted or
 * all denied. The tests then check the row icons, the Start button, flags read through
 * PreferenceHelper and the activity the screen starts.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_ColorCallPermissionActivity;
import com.mivevo.iosdialpad.activites.ss_ColorCallPermissionActivity12;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ss_ColorCallPermissionActivity screen;

    @Before
    public void open() {
        // Set before the screen is built, so it first sees another app holding the dialer role and
        // shows the role row as not done.
        dialer("com.android.dialer");
        screen = Robolectric.buildActivity(ss_ColorCallPermissionActivity.class).setup().get();
    }

    private void dialer(String packageName) {
        // What the shadow TelecomManager reports as the default dialer; setting the app's own
        // package stands for the role being granted.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(packageName);
    }

    /** The user answers the permission prompt; a denied permission is one the app may not ask for again. */
    private void answerPermissions(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The screen asks for its permissions with request code 1; answering under another code
        // would not reach its handling.
        assertEquals(1, request.requestCode);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so the grant branch only
        // has to mark the permissions as held on the shadow application.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            // PERMISSION_DENIED is -1; the shadow's rationale flag is left at its default, which
            // the next tests show decides whether the denial counts as final.
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        screen.onRequestPermissionsResult(1, request.requestedPermissions, results);
    }

    private boolean pref(String key) {
        return new PreferenceHelper(app).preferences.getBoolean(key, false);
    }

    @Test
    public void dialerRowAsksForTheRoleAndTurnsDoneOnceHeld() {
        assertEquals(View.VISIBLE, screen.txtCallerId.getVisibility());
        screen.loutCallerID.performClick();

        ShadowActivity.IntentForResult prompt = shadowOf(screen).getNextStartedActivityForResult();
        // 320 is the request code the screen uses for the role prompt, and the intent names
        // ROLE_DIALER.
        assertEquals(320, prompt.requestCode);
        assertEquals(RoleManager.ROLE_DIALER, prompt.intent.getStringExtra(Intent.EXTRA_ROLE_NAME));

        // The default dialer is switched before the result arrives, so the screen finds the role
        // held when it handles the result.
        dialer(app.getPackageName());
        shadowOf(screen).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        // On success the row's text hides, its check icon shows, and "SetDefault" is stored.
        assertEquals(View.GONE, screen.txtCallerId.getVisibility());
        assertEquals(View.VISIBLE, screen.imgCallerId.getVisibility());
        assertTrue(pref("SetDefault"));
    }

    @Test
    public void grantedPermissionsShowStartWhichOpensTheMainScreen() {
        // The role is held first, so both rows are done once the permissions are granted.
        dialer(app.getPackageName());
        screen.loutGeneralPer.performClick();
        answerPermissions(true);

        // Granted permissions show the row's icon, store "SetGen" and reveal Start.
        assertEquals(View.VISIBLE, screen.imgGeneralPer.getVisibility());
        assertTrue(pref("SetGen"));
        View start = screen.findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.mivevo.iosdialpad.activites.ss_MainActivity", main.getComponent().getClassName());
        // Start opens the main screen with "CheckReconnect" set and finishes this screen.
        assertTrue(main.getBooleanExtra("CheckReconnect", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionsDeniedForGoodLeadToTheSettingsDialog() {
        screen.loutGeneralPer.performClick();
        // Denied with no rationale to show, so the screen stores "isDenied" and keeps Start
        // hidden.
        answerPermissions(false);
        assertEquals(View.GONE, screen.findViewById(R.id.btn_start).getVisibility());
        assertTrue(pref("isDenied"));

        // A second tap no longer asks again; it shows a dialog whose positive button opens the
        // app's details in settings and finishes the screen.
        screen.loutGeneralPer.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void contactsDeniedOnceAreAskedForAgain() {
        screen.loutGeneralPer.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = asked.requestedPermissions[i];
            // Only the contacts permissions are denied, each with a rationale to show, which marks
            // them as askable again; the others are granted.
            if (permission.endsWith("_CONTACTS")) {
                results[i] = PackageManager.PERMISSION_DENIED;
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
            } else {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            }
        }
        screen.onRequestPermissionsResult(1, asked.requestedPermissions, results);
        // Because a rationale can still be shown, the denial is not stored as final.
        assertFalse(pref("isDenied"));

        screen.loutGeneralPer.performClick();
        // A new request object proves that the second tap asked again instead of showing the
        // settings dialog.
        assertNotSame(asked, shadowOf(screen).getLastRequestedPermission());
    }

    /** The overlay variant of the screen: the general row's permissions, granted, let the user start. */
    private ss_ColorCallPermissionActivity12 grantOnOverlayScreen() {
        // Reports the overlay permission as granted before the overlay variant is built.
        ShadowSettings.setCanDrawOverlays(true);
        ss_ColorCallPermissionActivity12 overlayScreen = Robolectric.buildActivity(ss_ColorCallPermissionActivity12.class).setup().get();
        overlayScreen.loutGeneralPer.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(overlayScreen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // An all-zero results array means every permission was granted.
        overlayScreen.onRequestPermissionsResult(1, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return overlayScreen;
    }

    @Test
    public void overlayScreenGrantedPermissionsShowStart() {
        ss_ColorCallPermissionActivity12 overlayScreen = grantOnOverlayScreen();
        assertEquals(View.VISIBLE, overlayScreen.imgGeneralPer.getVisibility());
        assertEquals(View.VISIBLE, overlayScreen.findViewById(R.id.btn_start).getVisibility());
    }

    @Test
    public void overlayScreenGrantedPermissionsShowStartBeforeAndroid13() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so it is forced to S for the pre-13 branch and restored in
        // the finally block; otherwise the change would outlast this test even if the helper
        // threw.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S);
        ss_ColorCallPermissionActivity12 overlayScreen;
        try {
            overlayScreen = grantOnOverlayScreen();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(View.VISIBLE, overlayScreen.findViewById(R.id.btn_start).getVisibility());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back does not leave at once; it shows a dialog with the exit_msg text, and only its
        // positive button finishes the screen.
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.exit_msg), message.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}

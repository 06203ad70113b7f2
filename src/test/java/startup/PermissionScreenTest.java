package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_ColorCallPermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ss_ColorCallPermissionActivity screen;

    @Before
    public void open() {
        dialer("com.android.dialer");
        screen = Robolectric.buildActivity(ss_ColorCallPermissionActivity.class).setup().get();
    }

    private void dialer(String packageName) {
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(packageName);
    }

    /** The user answers the permission prompt; a denied permission is one the app may not ask for again. */
    private void answerPermissions(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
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
        assertEquals(320, prompt.requestCode);
        assertEquals(RoleManager.ROLE_DIALER, prompt.intent.getStringExtra(Intent.EXTRA_ROLE_NAME));

        dialer(app.getPackageName());
        shadowOf(screen).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, screen.txtCallerId.getVisibility());
        assertEquals(View.VISIBLE, screen.imgCallerId.getVisibility());
        assertTrue(pref("SetDefault"));
    }

    @Test
    public void grantedPermissionsShowStartWhichOpensTheMainScreen() {
        dialer(app.getPackageName());
        screen.loutGeneralPer.performClick();
        answerPermissions(true);

        assertEquals(View.VISIBLE, screen.imgGeneralPer.getVisibility());
        assertTrue(pref("SetGen"));
        View start = screen.findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.mivevo.iosdialpad.activites.ss_MainActivity", main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("CheckReconnect", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionsDeniedForGoodLeadToTheSettingsDialog() {
        screen.loutGeneralPer.performClick();
        answerPermissions(false);
        assertEquals(View.GONE, screen.findViewById(R.id.btn_start).getVisibility());
        assertTrue(pref("isDenied"));

        screen.loutGeneralPer.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.exit_msg), message.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}

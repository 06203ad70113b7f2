/*
 * Checks PackageChecker against a Robolectric activity. isDefaultDialer is tested against whatever
 * default dialer package the shadow TelecomManager reports. requestDefaultDialer is tested to
 * start a dialer-role request for result.
 */
package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTelecomManager;

@RunWith(RobolectricTestRunner.class)
public class PackageCheckerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Test
    public void defaultDialerIsThisAppOrNoneReported() {
        ShadowTelecomManager telecom = shadowOf((TelecomManager) activity.getSystemService(Context.TELECOM_SERVICE));

        telecom.setDefaultDialerPackage("com.android.dialer");
        assertFalse(PackageChecker.isDefaultDialer(activity));
        telecom.setDefaultDialerPackage(activity.getPackageName());
        assertTrue(PackageChecker.isDefaultDialer(activity));
        // A null default package also counts as this app being the default.
        telecom.setDefaultDialerPackage(null);
        assertTrue(PackageChecker.isDefaultDialer(activity));
    }

    @Test
    public void requestAsksForTheDialerRoleOnRequest320() {
        PackageChecker.requestDefaultDialer(activity);

        // The request must be started for result with request code 320, RoleManager's request-role
        // action and the dialer role named in its extra.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(320, request.requestCode);
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.intent.getAction());
        assertEquals(RoleManager.ROLE_DIALER, request.intent.getStringExtra(Intent.EXTRA_ROLE_NAME));
    }
}

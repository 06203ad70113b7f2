/*
 * Drives the permission screen the way the app's other screens reach it. A plain activity holding
 * the contact-list intent calls ss_startPermissionActivity, and the intent it starts is used to
 * build ss_RequestPermissionsActivity. The test then answers that screen's permission request with
 * chosen results. A denial the system still offers a rationale for makes the screen ask again, and
 * granting everything then restarts the caller's component. A denial without a rationale leaves
 * the request as it was and closes the screen.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mivevo.iosdialpad.activites.ss_RequestPermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsTest {

    @Test
    public void grantedPermissionsRestartTheCallersIntent() {
        // The caller is named by class name only; the test later checks that the permission screen
        // restarts this same component.
        Intent callerIntent = new Intent(Intent.ACTION_VIEW).setClassName(RuntimeEnvironment.getApplication(),
                "com.mivevo.iosdialpad.activites.ss_ContactListActivity");
        Activity caller = Robolectric.buildActivity(Activity.class, callerIntent).setup().get();

        // A true result means the permission screen was started; the caller must also finish so
        // the restart replaces it.
        assertTrue(ss_RequestPermissionsActivity.ss_startPermissionActivity(caller));
        assertTrue(caller.isFinishing());
        Intent request = shadowOf(caller).getNextStartedActivity();
        ss_RequestPermissionsActivity screen = Robolectric.buildActivity(ss_RequestPermissionsActivity.class, request).setup().get();

        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Marks the second requested permission as one whose rationale should be shown, so its
        // denial counts as retryable, not final.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[1], true);
        // Only the second entry is denied; the zeros equal PERMISSION_GRANTED.
        int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, 0, 0, 0};
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        ShadowActivity.PermissionsRequest again = shadowOf(screen).getLastRequestedPermission();
        // A new request object proves the screen asked again instead of giving up.
        assertTrue(again != asked);

        // A fresh int[5] is all zeros, so every result reads as granted.
        screen.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, new int[5]);
        Intent restarted = shadowOf(screen).getNextStartedActivity();
        assertEquals(callerIntent.getComponent(), restarted.getComponent());
        // Equality on the whole flags value means the restart carries the no-animation flag and no
        // other bit.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, restarted.getFlags());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionDeniedForGoodClosesTheScreen() {
        Intent callerIntent = new Intent(Intent.ACTION_VIEW).setClassName(RuntimeEnvironment.getApplication(),
                "com.mivevo.iosdialpad.activites.ss_ContactListActivity");
        Activity caller = Robolectric.buildActivity(Activity.class, callerIntent).setup().get();
        ss_RequestPermissionsActivity.ss_startPermissionActivity(caller);
        ss_RequestPermissionsActivity screen = Robolectric.buildActivity(ss_RequestPermissionsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, 0, 0, 0};
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // With no rationale set, the same denial is final: no further request is made.
        assertSame(asked, shadowOf(screen).getLastRequestedPermission());
        assertTrue(screen.isFinishing());
    }
}

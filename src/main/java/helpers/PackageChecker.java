/*
 * Checks and requests two grants: being the default dialer and drawing over other apps. The checks
 * only read state. Each request opens a system screen with startActivityForResult, so the calling
 * activity gets the answer in onActivityResult. Both requests share one code, so the caller must
 * tell them apart itself.
 */
package helpers;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telecom.TelecomManager;

import app.phone.DefaultDialerCheck;

/** The default-dialer and overlay-permission checks and requests; answers come back on request 320. */
public class PackageChecker {

    public static final int REQUEST_CODE = 320;

    public static boolean isDefaultDialer(Context context) {
        return DefaultDialerCheck.isDefaultDialer(context);
    }

    public static void requestDefaultDialer(Activity activity) {
        Intent intent;
        // From Android 10 the dialer is a role asked of RoleManager; older versions use the
        // TelecomManager intent naming this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = activity.getSystemService(RoleManager.class).createRequestRoleIntent(RoleManager.ROLE_DIALER);
        } else {
            intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, activity.getPackageName());
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void requestOverlayPermission(Activity activity) {
        // The package: URI opens this app's own overlay settings page.
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), REQUEST_CODE);
    }
}

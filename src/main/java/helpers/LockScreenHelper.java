package helpers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the vendor screens where the user allows lock-screen display, pop-ups and auto-start. */
public class LockScreenHelper {

    /** MIUI's "other permissions" editor (show on lock screen, pop-up windows). */
    public static void openSettings(Activity activity) {
        // extra_pkgname names the app whose permissions the editor opens.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR")
                .setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                .putExtra("extra_pkgname", activity.getPackageName());
        start(activity, intent);
    }

    public static void openComponent(Activity activity, String packageName, String className) {
        // Not resolved first; start falls back when the phone has no such screen.
        start(activity, new Intent().setComponent(new ComponentName(packageName, className)));
    }

    /** ColorOS's start-up manager, under the names its versions use. */
    public static void openOppoSetting(Context context) {
        String[][] components = {
                {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
                {"com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"},
                {"com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"}};
        // Tried in turn: from Android 11, resolveActivity hides other apps' screens unless the
        // manifest queries them, so only starting one tells whether this phone has it.
        for (String[] component : components) {
            try {
                // NEW_TASK, since the context need not be an Activity.
                context.startActivity(new Intent().setClassName(component[0], component[1]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            } catch (Exception e) {
                // not under this name on this phone
            }
        }
        // None of the names exist here: this app's details screen instead.
        openAppDetails(context);
    }

    /** Starts the vendor screen, or this app's details screen where the phone has none. */
    private static void start(Context context, Intent intent) {
        // NEW_TASK lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // ActivityNotFoundException where the screen is missing, SecurityException where it is
            // not exported.
            context.startActivity(intent);
        } catch (Exception e) {
            openAppDetails(context);
        }
    }

    private static void openAppDetails(Context context) {
        // Not caught: the standard app-details screen is the last resort.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

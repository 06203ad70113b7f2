/*
 * Reports whether this app is the default dialer by comparing TelecomManager's default dialer
 * package with the app's own package; it also answers true when no default package is reported.
 */
package app.phone;

import android.content.Context;
import android.telecom.TelecomManager;

public class DefaultDialerCheck
{
    public static boolean isDefaultDialer(Context context)
    {
        final TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        final String packageName = telecomManager.getDefaultDialerPackage();
        return (packageName == null) || packageName.equals(context.getPackageName());
    }
}

package app.ui;

import android.app.Activity;
import android.provider.BlockedNumberContract;

/**
 * Removes a number from the system block list; the provider matches it in each format it stored.
 */
public class CallBlocker {

    /**
     * The platform throws SecurityException unless this app may edit the block list, as the
     * default dialer may.
     */
    public static void manuallyUnblock(Activity activity, String number) {
        BlockedNumberContract.unblock(activity, number);
    }
}

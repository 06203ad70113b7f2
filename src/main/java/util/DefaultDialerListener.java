package util;

import android.app.Activity;
import android.content.DialogInterface;

import helpers.PackageChecker;

/** The "set default" button of the default-dialer reminder: asks for the dialer role again. */
public class DefaultDialerListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DefaultDialerListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and button index are unused; each press asks for the dialer role again.
        PackageChecker.requestDefaultDialer(activity);
    }
}

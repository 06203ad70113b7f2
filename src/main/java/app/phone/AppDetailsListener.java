/*
 * Click handler that opens the system app-details settings page for this app and closes the dialog
 * before launching it.
 */
package app.phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import customdialog.CustomDialog;

public class AppDetailsListener implements View.OnClickListener {

    public final Activity activity;
    public final CustomDialog dialog;

    public AppDetailsListener(Activity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        dialog.dismiss();

        // The result comes back to this activity's onActivityResult with request code 1010.
        activity.startActivityForResult(intent, 1010);
    }
}

/*
 * Click handler that closes the dialog and then finishes the activity, so the dialog window is
 * removed before its activity is torn down.
 */
package app.phone;

import android.app.Activity;
import android.view.View;

import customdialog.CustomDialog;

public class FinishListener implements View.OnClickListener {

    public final CustomDialog dialog;
    public final Activity activity;

    public FinishListener(CustomDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}

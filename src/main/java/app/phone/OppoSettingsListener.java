/*
 * Click handler holding an activity and a dialog. The activity is the context handed to
 * LockScreenHelper.openOppoSetting, and the dialog is dismissed only after that call returns.
 */
package app.phone;

import android.app.Activity;
import android.view.View;

import helpers.LockScreenHelper;
import customdialog.CustomDialog;

/**
 * Opens the ColorOS start-up manager through LockScreenHelper, then closes the dialog.
 */
public class OppoSettingsListener implements View.OnClickListener {

    public final Activity activity;
    public final CustomDialog dialog;

    @Override
    public void onClick(View v) {
        LockScreenHelper.openOppoSetting(activity);
        dialog.dismiss();
    }

    public OppoSettingsListener(Activity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

}

package app.phone;

import android.app.Activity;
import android.view.View;

import helpers.LockScreenHelper;
import customdialog.CustomDialog;

/**
 * Does the same as DefaultSettingsListener: it opens settings through LockScreenHelper and then
 * closes the dialog.
 */
public class SettingsOpenListener implements View.OnClickListener {

    public final Activity activity;
    public final CustomDialog dialog;

    public SettingsOpenListener(Activity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        {
            LockScreenHelper.openSettings(activity);
            dialog.dismiss();
        }
    }
}

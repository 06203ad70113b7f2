/*
 * Click handler that opens a settings screen through LockScreenHelper.openSettings with the stored
 * activity, then dismisses the stored dialog once that call returns.
 */
package app.phone;

import android.app.Activity;
import android.view.View;

import helpers.LockScreenHelper;
import customdialog.CustomDialog;

public class SettingsOpenListener implements View.OnClickListener {

    public final Activity activity;
    public final CustomDialog dialog;

    public SettingsOpenListener(Activity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LockScreenHelper.openSettings(activity);
        dialog.dismiss();
    }
}

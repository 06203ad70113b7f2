/*
 * On click, opens a fixed vendor background start-up manager activity, given by package and class
 * name, through LockScreenHelper.openComponent. It dismisses the dialog after that call returns.
 */
package app.phone;

import android.app.Activity;
import android.view.View;

import helpers.LockScreenHelper;
import customdialog.CustomDialog;

public class VivoSettingsListener implements View.OnClickListener {

    public final Activity activity;
    public final CustomDialog dialog;

    public VivoSettingsListener(Activity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LockScreenHelper.openComponent(activity, "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        dialog.dismiss();
    }
}

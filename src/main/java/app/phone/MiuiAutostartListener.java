/*
 * On click, launches a fixed vendor autostart management activity through
 * LockScreenHelper.openComponent, given its package and class names. It dismisses the dialog once
 * that call returns.
 */
package app.phone;

import android.app.Activity;
import android.view.View;

import helpers.LockScreenHelper;
import customdialog.CustomDialog;

public class MiuiAutostartListener implements View.OnClickListener {

    public final Activity activity;
    public final CustomDialog dialog;

    public MiuiAutostartListener(Activity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LockScreenHelper.openComponent(activity, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        dialog.dismiss();
    }
}

package app.phone;

import android.app.Activity;
import android.view.View;

import customdialog.CustomDialog;

/**
 * Built from an activity and a dialog like the other settings listeners. The constructor keeps
 * neither.
 */
public class OppoSettingsListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        throw new UnsupportedOperationException("Method not decompiled: com.sampledev.CallerId.utils.ss_Helper.openOppoSetting(android.content.Context):void");
    }

    public OppoSettingsListener(Activity activity, CustomDialog dialog) {
    }

}

package app.dialer.ui2;

import android.view.View;

import com.mivevo.iosdialpad.controller.ss_SettingController;

/**
 * Forwards clicks to the controller's second setOnClick handler.
 */
public class SetOnClickListener1 implements View.OnClickListener {

    public final ss_SettingController controller;
    
    public SetOnClickListener1(ss_SettingController c) {
        controller = c;
    }

    // ------------------------------------------------------------------
    // OnClickListener
    @Override
    public final void onClick(View view) {
        controller.shareApp(view);
    }



}

package app.dialer.ui2;

import android.view.View;

import com.mivevo.iosdialpad.controller.ss_SettingController;

/**
 * Forwards clicks to the controller's fourth setOnClick handler.
 */
public class SetOnClickListener3 implements View.OnClickListener {

    public final ss_SettingController controller;
    
    public SetOnClickListener3(ss_SettingController c) {
        controller = c;
    }

    // ------------------------------------------------------------------
    // OnClickListener
    @Override
    public final void onClick(View view) {
        controller.openPrivacyPolicy(view);
    }



}

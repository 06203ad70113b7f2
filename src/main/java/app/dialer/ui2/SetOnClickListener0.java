package app.dialer.ui2;

import android.view.View;

import com.mivevo.iosdialpad.controller.ss_SettingController;

/**
 * Forwards clicks to the controller's first setOnClick handler.
 */
public class SetOnClickListener0 implements View.OnClickListener {

    public final ss_SettingController controller;
    
    public SetOnClickListener0(ss_SettingController c) {
        controller = c;
    }

    // ------------------------------------------------------------------
    // OnClickListener
    @Override
    public final void onClick(View view) {
        controller.openInPlayStore(view);
    }



}

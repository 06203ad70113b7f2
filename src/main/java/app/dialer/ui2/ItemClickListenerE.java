package app.dialer.ui2;

import android.view.View;

import com.mivevo.iosdialpad.controller.ss_SettingController;

public class ItemClickListenerE implements View.OnClickListener {

    public final ss_SettingController controller;
    
    public ItemClickListenerE(ss_SettingController c) {
        controller = c;
    }

    // ------------------------------------------------------------------
    // OnClickListener
    @Override
    public final void onClick(View view) {
        controller.ss_onItemClick(view);
    }



}

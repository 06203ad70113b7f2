package app.dialer.ui2;

import android.view.View;

import com.mivevo.iosdialpad.controller.ss_SettingController;

/**
 * Forwards every click to the controller's shared item handler, which tells items apart by the
 * view passed in.
 */
public class ItemClickListenerA implements View.OnClickListener {

    public final ss_SettingController controller;
    
    public ItemClickListenerA(ss_SettingController c) {
        controller = c;
    }

    // ------------------------------------------------------------------
    // OnClickListener
    @Override
    public final void onClick(View view) {
        // The clicked view is passed through unchanged so the controller can branch on it.
        controller.ss_onItemClick(view);
    }



}

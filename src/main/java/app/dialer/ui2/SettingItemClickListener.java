/*
 * Forwards every click on a settings item to ss_SettingController.ss_onItemClick, passing the
 * clicked view along.
 */
package app.dialer.ui2;

import android.view.View;

import com.mivevo.iosdialpad.controller.ss_SettingController;

public class SettingItemClickListener implements View.OnClickListener {
    public final ss_SettingController settingController;

    public SettingItemClickListener(ss_SettingController controller) {
        this.settingController = controller;
    }

    @Override
    public final void onClick(View view) {
        this.settingController.ss_onItemClick(view);
    }
}

package app.dialer.ui2;

import android.view.View;

import com.mivevo.iosdialpad.controller.ss_SettingController;

public class SettingItemClickListener3 implements View.OnClickListener {
    public final ss_SettingController settingController;

    public SettingItemClickListener3(ss_SettingController ss_SettingController) {
        this.settingController = ss_SettingController;
    }

    @Override
    public final void onClick(View view) {
        this.settingController.ss_onItemClick(view);
    }
}

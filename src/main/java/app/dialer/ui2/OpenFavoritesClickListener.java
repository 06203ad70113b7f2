/*
 * Each click builds a fresh ContactPickResult bound to the settings view. It sets that object as
 * the shared launcher's callback just before launching, which replaces any earlier handler such as
 * the image picker's, so the favourites result reaches this settings view.
 */
package app.dialer.ui2;

import android.content.Intent;
import android.view.View;

import com.mivevo.iosdialpad.activites.ss_FavActivity;

import launcher.ActivityResultLauncherHolder;

/**
 * Opens the favorites picker in fake-caller mode and routes its result to ContactPickResult.
 */
public class OpenFavoritesClickListener implements View.OnClickListener {

    public final FakeCallSettingsView fakeCallSettingsView;

    public OpenFavoritesClickListener(FakeCallSettingsView fakeCallSettingsView) {
        this.fakeCallSettingsView = fakeCallSettingsView;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fakeCallSettingsView.activity, ss_FavActivity.class);
        // Uses the same "from" key as the speed-dial path, which passes ss_fromSpeedDial instead.
        intent.putExtra("from", ss_FavActivity.ss_fromFakeCaller);
        ActivityResultLauncherHolder launcherHolder = fakeCallSettingsView.pickerLauncher;
        launcherHolder.callback = new ContactPickResult(fakeCallSettingsView);
        launcherHolder.launcher.launch(intent, null);
    }
}

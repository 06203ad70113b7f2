/*
 * Starts ss_MusicPickerActivity through the selector's shared launcher holder and sends the result
 * to a RingtonePickResult bound to the same selector.
 */
package app.dialer.ui2;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.mivevo.iosdialpad.activites.ss_MusicPickerActivity;

import launcher.ActivityResultLauncherHolder;

// Opens the music picker to choose a custom ringtone
public class RingtonePickerClickListener implements View.OnClickListener {
    public final FakeRingtoneSelector selector;

    public RingtonePickerClickListener(FakeRingtoneSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        ActivityResultLauncherHolder<Intent, ActivityResult> holder = selector.launcher;
        Intent intent = new Intent(selector.activity, ss_MusicPickerActivity.class);
        // The callback is set before launching and replaces any earlier one, so the result reaches
        // this selector.
        holder.callback = new RingtonePickResult(selector);
        holder.launcher.launch(intent, null);
    }
}

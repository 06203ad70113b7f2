/*
 * Manages the choice between the default and a custom fake call ringtone. The constructor finds
 * the two option layouts and their check icons, sends clicks on the default option to
 * RingtoneButtonClick and on the custom option to RingtonePickerClickListener, and makes sure a
 * ringtone path is stored in preferences. It then shows the icon for the current choice. The
 * launcher holder is kept so the custom picker can start its activity through it.
 */
package app.dialer.ui2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.AppCompatImageView;

import com.contacts.dialpad.callerid.phonebook.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import launcher.ActivityResultLauncherHolder;
import prefs.PreferenceHelper;

public class FakeRingtoneSelector {

    public final Activity activity;
    public final PreferenceHelper settings;
    public final ActivityResultLauncherHolder<Intent, ActivityResult> launcher;

    public AppCompatImageView defaultIcon;
    public AppCompatImageView customIcon;
    public RelativeLayout defaultLayout;
    public RelativeLayout customLayout;

    public FakeRingtoneSelector(Activity activity, PreferenceHelper settings, ActivityResultLauncherHolder<Intent, ActivityResult> launcherHolder) {
        this.activity = activity;
        this.settings = settings;
        this.launcher = launcherHolder;

        defaultLayout = activity.findViewById(R.id.loutDefault);
        customLayout = activity.findViewById(R.id.loutCustom);
        defaultIcon = activity.findViewById(R.id.iv_default);
        customIcon = activity.findViewById(R.id.iv_custom);

        defaultLayout.setOnClickListener(new RingtoneButtonClick(this));
        customLayout.setOnClickListener(new RingtonePickerClickListener(this));

        // This is read before any default is written, so on a first run it stays null and the
        // default icon is shown.
        var ringtonePath = settings.preferences.getString("PREF_FC_RINGTONE", null);

        if (ringtonePath == null) {
            var ringtoneFile = new File(activity.getFilesDir(), "fake_def_ring_tone.mp3");

            // commit writes synchronously, before the bundled ringtone is copied into the app's
            // files directory under that file name.
            settings.editor.putString("PREF_FC_RINGTONE", ringtoneFile.getAbsolutePath());
            settings.editor.commit();

            copyRawResource(R.raw.incoming_call_ringtone, ringtoneFile);
        }

        // Any stored path that doesn't contain the default file name counts as a custom ringtone.
        View selectedLayout = ringtonePath != null && !ringtonePath.contains("fake_def_ring_tone.mp3") ?
                customIcon : defaultIcon;

        showOnlySelected(selectedLayout);
    }

    public final void copyRawResource(int id, File destination) {
        byte[] buffer = new byte[1024];
        InputStream inputStream;
        FileOutputStream fileOutputStream;
        int length;

        try {
            inputStream = activity.getResources().openRawResource(id);
            fileOutputStream = new FileOutputStream(destination.getAbsolutePath());

            // Copies in 1 KB chunks until read reports no more bytes. An IOException is only
            // printed.
            while ((length = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, length);
            }

            fileOutputStream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void showOnlySelected(View selectedLayout) {
        // Hiding both icons first leaves exactly one visible: whichever view is passed in.
        defaultIcon.setVisibility(View.GONE);
        customIcon.setVisibility(View.GONE);
        selectedLayout.setVisibility(View.VISIBLE);
    }
}

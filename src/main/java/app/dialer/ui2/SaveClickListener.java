/*
 * Saves the fake-call settings when the title is tapped. The name and number go to preferences,
 * and the current photo is written as a JPEG in app-private storage with its path stored. The
 * screen then closes through a back press.
 */
package app.dialer.ui2;

import android.graphics.Bitmap;
import android.view.View;

import prefs.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;

public class SaveClickListener implements View.OnClickListener {
    public final FakeCallSettingsView owner;
    public SaveClickListener(FakeCallSettingsView parent){
        owner = parent;
    }
    @Override
    public void onClick(View view)
    {
        PreferenceHelper prefs = owner.prefs;
        prefs.editor.putString("PREF_FC_NAME", owner.contactName);
        prefs.editor.commit();
        prefs.editor.putString("PREF_FC_NUMBER", owner.contactNumber);
        prefs.editor.commit();
        // Without a photo, or if writing it fails, the stored image path is cleared so no stale
        // image is used.
        if(owner.photo != null)
        {
            File imageFile = new File(owner.activity.getFilesDir(), "fake_call_image.jpg");
            try {
                imageFile.createNewFile();
                FileOutputStream out = new FileOutputStream(imageFile);
                // Quality 100 is the maximum JPEG quality, and the same file is overwritten on
                // each save.
                owner.photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                prefs.editor.putString("PREF_FC_IMAGE", imageFile.getAbsolutePath());
                prefs.editor.commit();
            } catch (Exception e) {
                prefs.editor.putString("PREF_FC_IMAGE", null);
                prefs.editor.commit();
                e.printStackTrace();
            }
        }else{
            prefs.editor.putString("PREF_FC_IMAGE", null);
            prefs.editor.commit();
        }
        owner.activity.onBackPressed();
    }


}

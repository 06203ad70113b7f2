package app.dialer.ui2;

import android.graphics.Bitmap;
import android.view.View;

import prefs.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves the fake-call name, number and photo to preferences, then leaves the screen.
 */
public class SaveClickListener implements View.OnClickListener {
    public final FakeCallSettingsView owner;
    public SaveClickListener(FakeCallSettingsView parent){
        owner = parent;
    }
    @Override
    public void onClick(View p1)
    {
        PreferenceHelper sett = owner.prefs;
        sett.editor.putString("PREF_FC_NAME", owner.contactName);
        sett.editor.commit();
        sett.editor.putString("PREF_FC_NUMBER", owner.contactNumber);
        sett.editor.commit();
        // With a photo, it is written at full JPEG quality to a fixed file that is overwritten
        // each save.
        if(owner.photo != null)
        {
            File imageFile = new File(owner.activity.getFilesDir(), "fake_call_image.jpg");
            try {
                imageFile.createNewFile();
                FileOutputStream out = new FileOutputStream(imageFile);
                owner.photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                sett.editor.putString("PREF_FC_IMAGE", imageFile.getAbsolutePath());
                sett.editor.commit();
            } catch (Exception e) {
                // If writing fails, the stored image path is cleared so no path to a broken file
                // remains.
                sett.editor.putString("PREF_FC_IMAGE", null);
                sett.editor.commit();
                e.printStackTrace();
            }
        }else{
            sett.editor.putString("PREF_FC_IMAGE", null);
            sett.editor.commit();
        }
        // Leaves the screen only after every commit above has run.
        owner.activity.onBackPressed();
    }


}

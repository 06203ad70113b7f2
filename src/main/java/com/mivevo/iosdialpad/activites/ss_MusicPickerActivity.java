/*
 * Runs as an invisible step: onCreate opens the system picker for any audio type, and
 * onActivityResult copies the picked stream to one fixed file name, so each new pick replaces the
 * previous copy.
 */
package com.mivevo.iosdialpad.activites;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import prefs.PreferenceHelper;

/**
 * Lets the user pick an audio file for the fake call's ringtone: copies it into the app's files folder, stores that
 * copy's path as PREF_FC_RINGTONE and returns RESULT_OK; a cancelled pick returns RESULT_CANCELED.
 */
public class ss_MusicPickerActivity extends AppCompatActivity {
    private static final int PICK_AUDIO = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after a recreation the picker is already open and its result
        // still comes back here.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), PICK_AUDIO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            File ringtone = new File(getFilesDir(), "fake_custom_ring_tone");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(ringtone)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports the end of the stream.
                for (int length; (length = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, length);
                }
                PreferenceHelper prefs = new PreferenceHelper(this);
                prefs.editor.putString("PREF_FC_RINGTONE", ringtone.getAbsolutePath());
                // commit writes at once, so the path is stored before the caller sees RESULT_OK.
                prefs.editor.commit();
                setResult(RESULT_OK);
            } catch (IOException e) {
                // No result is set here, so the caller gets the default RESULT_CANCELED.
                e.printStackTrace();
            }
        }
        finish();
    }
}

package com.mivevo.iosdialpad.activites;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.VideoCropClip.PurePlayerViewX.ss_PurePlayerView;

/**
 * One contact's own call theme, opened from the wallpaper screen's current-theme list (extras VideoPath, ContNumber,
 * ContName): previews it; Remove deletes the contact's VideoSave entry and returns RESULT_OK; Change returns 902 with
 * ContactNumber, so that the theme chosen next on the wallpaper screen is set for this contact.
 */
public class ss_IndividualPreviewActivity extends AppCompatActivity {
    public ss_PurePlayerView videoView;
    public String videoPath;
    public String contactNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_preview);
        // VideoPath must be present: onResume calls startsWith on it without a null check.
        videoPath = getIntent().getStringExtra("VideoPath");
        contactNumber = getIntent().getStringExtra("ContNumber");
        ((TextView) findViewById(R.id.nameTV)).setText(getIntent().getStringExtra("ContName"));
        ((TextView) findViewById(R.id.numberTV)).setText(contactNumber);
        videoView = findViewById(R.id.videoView);
        findViewById(R.id.btnRemove).setOnClickListener(view -> {
            // commit() writes before returning, so the entry is already gone when RESULT_OK
            // reaches the caller and it reloads.
            getSharedPreferences("VideoSave", MODE_PRIVATE).edit().remove(contactNumber).commit();
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.btnChange).setOnClickListener(view -> {
            // 902 instead of RESULT_OK lets the caller tell Change from Remove and know which
            // contact the next theme is for.
            setResult(902, new Intent().putExtra("ContactNumber", contactNumber));
            finish();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default theme is the app's own video resource; any other theme is a file.
        if (videoPath.startsWith("android.resource://")) {
            videoView.playResource(videoPath, this);
        } else {
            videoView.playVideo(videoPath, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released on every pause and started again in onResume, so a return to this
        // screen replays from the start.
        videoView.release(true);
    }
}

/*
 * Shows nine speed-dial slots. On a worker thread it reads the SpeedDialContact stored under
 * "speedDial_1" through "speedDial_9" into one list in slot order. It then builds the adapter on
 * the UI thread, passing it that list, the TinyDB and the result-launcher holder, so the adapter
 * shares the same storage and can start activities for a result. Interstitial and native ads are
 * requested before the views are bound.
 */
package com.mivevo.iosdialpad.activites;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.ads.IS_TemplateView;
import com.mivevo.iosdialpad.views.ss_AutofitRecyclerView;

import app.phone.TinyDB;

import ads.AdManager;

import launcher.ActivityResultLauncherHolder;

import app.ui.SpeedDialAdapter;

import java.util.ArrayList;

import model.SpeedDialContact;

public class ss_SpeedDialActivity extends AppCompatActivity {

    /**
     * Key prefix for each slot; slot n is stored under this prefix plus n, for example
     * "speedDial_3" for slot 3.
     */
    public static final String ss_SPEED_DIAL_PREF = "speedDial_";
    private TinyDB ss_tinyDB;

    /**
     * As a field initializer, this registration runs when the activity is constructed, ahead of
     * onCreate.
     */
    private final ActivityResultLauncherHolder<Intent, ActivityResult> ss_activityLauncher = ActivityResultLauncherHolder.register(this);
    private RelativeLayout ss_back_layout;
    private ss_AutofitRecyclerView ss_recyclerView;
    /**
     * The list is filled once by ss_setAdapter and then handed to the adapter, which works on this
     * same instance.
     */
    private final ArrayList<SpeedDialContact> ss_speedDialModels = new ArrayList<>();
    private SpeedDialAdapter ss_speedDialAdapter;
    public IS_TemplateView llNative;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dial);

        AdManager.showInterstitial(this);

        llNative = findViewById(R.id.llNative);
        AdManager.showNativeAd(this, llNative);

        ss_findByID();
        ss_setOnClick();
        ss_setAdapter();
    }

    private void ss_findByID() {
        ss_back_layout = findViewById(R.id.ss_back_layout);
        ss_recyclerView = findViewById(R.id.recyclerView);

        ss_tinyDB = new TinyDB(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void ss_setOnClick() {
        // Same press feedback as elsewhere: it dims on down, restores on up or cancel, and returns
        // false so the click still fires.
        ss_back_layout.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                ss_back_layout.setAlpha(0.3f);
            }else if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                ss_back_layout.setAlpha(1.0f);
            }
            return false;
        });
        ss_back_layout.setOnClickListener((v)->{
            onBackPressed();
        });
    }

    private void ss_setAdapter() {
        new Thread(() -> {
            // List position i holds slot i + 1, so index 0 is "speedDial_1" and index 8 is
            // "speedDial_9".
            ss_speedDialModels.add(ss_tinyDB.getObject(ss_SPEED_DIAL_PREF + 1, SpeedDialContact.class));
            ss_speedDialModels.add(ss_tinyDB.getObject(ss_SPEED_DIAL_PREF + 2, SpeedDialContact.class));
            ss_speedDialModels.add(ss_tinyDB.getObject(ss_SPEED_DIAL_PREF + 3, SpeedDialContact.class));
            ss_speedDialModels.add(ss_tinyDB.getObject(ss_SPEED_DIAL_PREF + 4, SpeedDialContact.class));
            ss_speedDialModels.add(ss_tinyDB.getObject(ss_SPEED_DIAL_PREF + 5, SpeedDialContact.class));
            ss_speedDialModels.add(ss_tinyDB.getObject(ss_SPEED_DIAL_PREF + 6, SpeedDialContact.class));
            ss_speedDialModels.add(ss_tinyDB.getObject(ss_SPEED_DIAL_PREF + 7, SpeedDialContact.class));
            ss_speedDialModels.add(ss_tinyDB.getObject(ss_SPEED_DIAL_PREF + 8, SpeedDialContact.class));
            ss_speedDialModels.add(ss_tinyDB.getObject(ss_SPEED_DIAL_PREF + 9, SpeedDialContact.class));

            runOnUiThread(() -> {
                // The null check means the layout manager and adapter are attached only once.
                if(ss_speedDialAdapter == null){
                    ss_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    ss_speedDialAdapter = new SpeedDialAdapter(this, ss_tinyDB, ss_speedDialModels, ss_activityLauncher);
                    ss_recyclerView.setAdapter(ss_speedDialAdapter);
                }
            });

        }).start();
    }
}

/*
 * Presents fake-call settings as one activity whose sections (caller info, ringtone, schedule)
 * replace an option list by switching which layout is visible. ss_showLayout hides all four
 * layouts, shows one, sets both titles and decides whether Save is visible, and back from a
 * section returns to the option list instead of leaving. findByID builds the caller-info, ringtone
 * and schedule controllers, passing one PreferenceHelper and the shared activity-result launcher
 * to the first two. Opening caller info loads the saved name, number and photo path from
 * preferences into the caller-info controller before showing it. Native ads fill the option list
 * and caller-info containers in onCreate, fill the ringtone and schedule containers each time
 * those sections open, and are reloaded on every resume.
 */
package com.mivevo.iosdialpad.activites;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.ads.IS_TemplateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import androidx.core.content.ContextCompat;

import ads.AdManager;

import app.dialer.ui2.FakeCallScheduleBuilder;
import app.dialer.ui2.FakeCallSettingsView;
import app.dialer.ui2.FakeRingtoneSelector;

import prefs.PreferenceHelper;

import launcher.ActivityResultLauncherHolder;

import java.util.Locale;

public class ss_FakeCallSettingActivity extends AppCompatActivity {

    private RelativeLayout ss_back_layout, ss_loutCallerInfo, ss_loutSetRingTone, ss_loutSetSchedule;
    private LinearLayout ss_layoutOption, ss_layoutCallerInfo, ss_layoutSetRingTone, ss_layoutSetSchedule;
    private MaterialTextView ss_text_save, ss_tv_big_title, ss_toolbarTitle;
    private Toolbar ss_toolbar;
    private AppBarLayout ss_appBarLayout;
    private View ss_viewBottomLine;

    private FakeCallSettingsView ss_fakeCallerInfoController;

    /**
     * Ad containers; the ringtone and schedule ones stay empty until their sections are first
     * opened.
     */
    public IS_TemplateView optionsNative, callerInfoNative, ringtoneNative, scheduleNative;

    /**
     * Created once while the activity is constructed and shared by the caller-info controller and
     * the ringtone selector.
     */
    private final ActivityResultLauncherHolder<Intent, ActivityResult> ss_activityLauncher = ActivityResultLauncherHolder.register(this);

    @Override
    public void onBackPressed() {
        // Inside a section, back hides the keyboard and returns to the option list; only from the
        // option list does it leave the activity.
        if (ss_isVisible()) {
            // Hide the keyboard if one of the caller info fields has focus
            EditText focusedEditText = null;
            if (ss_fakeCallerInfoController.nameInput.hasFocus()) {
                focusedEditText = ss_fakeCallerInfoController.nameInput;
            }
            if (ss_fakeCallerInfoController.numberInput.hasFocus()) {
                focusedEditText = ss_fakeCallerInfoController.numberInput;
            }
            if (focusedEditText != null) {
                ((InputMethodManager) ss_fakeCallerInfoController.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(focusedEditText.getWindowToken(), 0);
            }
            // GONE hides Save on the option list, and the title goes back to the fake-call
            // heading.
            ss_showLayout(ss_layoutOption, View.GONE, getString(R.string.fake_call));
        } else super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_call_setting);

        optionsNative = findViewById(R.id.llNative15);
        callerInfoNative = findViewById(R.id.llNative);
        ringtoneNative = findViewById(R.id.llNative12);
        scheduleNative = findViewById(R.id.llNative13);

        // Only these two containers get ads up front; the other two load when their sections open.
        AdManager.showNativeAd(this, optionsNative);
        AdManager.showNativeAd(this, callerInfoNative);
        // Views must be found before listeners are attached and before the app bar listener below
        // uses them.
        findByID();
        ss_setOnClick();

        ss_appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when fully expanded and minus the scroll range when fully
                // collapsed; with a range of 300, an offset of -300 gives 0 and shows the small
                // title and line, while any partial scroll hides them.
                if ((Math.abs(verticalOffset)-appBarLayout.getTotalScrollRange())==0) {
                    ss_toolbarTitle.setVisibility(View.VISIBLE);
                    ss_viewBottomLine.setVisibility(View.VISIBLE);
                }
                else{
                    ss_toolbarTitle.setVisibility(View.GONE);
                    ss_viewBottomLine.setVisibility(View.GONE);
                }
            }
        });
    }

    private void findByID() {
        ss_back_layout = findViewById(R.id.ss_back_layout);
        ss_text_save = findViewById(R.id.ss_text_save);
        ss_tv_big_title = findViewById(R.id.tv_big_title);
        ss_toolbar = findViewById(R.id.ss_toolbar);
        ss_toolbarTitle = findViewById(R.id.ss_toolbarTitle);
        ss_appBarLayout =findViewById(R.id.ss_appbarLayout);
        ss_viewBottomLine =findViewById(R.id.ss_viewBottomLine);

        ss_loutCallerInfo = findViewById(R.id.loutCallerInfo);
        ss_loutSetRingTone = findViewById(R.id.loutSetRingTone);
        ss_loutSetSchedule = findViewById(R.id.loutSetSchedule);

        ss_layoutOption = findViewById(R.id.layoutOption);
        ss_layoutCallerInfo = findViewById(R.id.layoutCallerInfo);
        ss_layoutSetRingTone = findViewById(R.id.layoutSetRingTone);
        ss_layoutSetSchedule = findViewById(R.id.layoutSetSchedule);

        // One helper instance is shared, so the caller-info form and the ringtone selector read
        // and write the same preferences; the ringtone and schedule objects are not kept in
        // fields.
        PreferenceHelper preference = new PreferenceHelper(this);
        ss_fakeCallerInfoController = new FakeCallSettingsView(this, ss_text_save, preference, ss_activityLauncher);
        new FakeRingtoneSelector(this, preference, ss_activityLauncher);
        new FakeCallScheduleBuilder(this);
    }

    private boolean ss_isVisible() {
        // Only the three sections count; the option list being visible means back should leave the
        // activity.
        return (ss_layoutCallerInfo.getVisibility() == View.VISIBLE ||
                ss_layoutSetRingTone.getVisibility() == View.VISIBLE ||
                ss_layoutSetSchedule.getVisibility() == View.VISIBLE);
    }

    /**
     * The visibility argument controls only the Save button: VISIBLE for caller info, GONE for the
     * ringtone, schedule and option list views.
     */
    private void ss_showLayout(View view, int visibility, String title) {
        ss_layoutOption.setVisibility(View.GONE);
        ss_layoutCallerInfo.setVisibility(View.GONE);
        ss_layoutSetRingTone.setVisibility(View.GONE);
        ss_layoutSetSchedule.setVisibility(View.GONE);
        ss_text_save.setVisibility(visibility);
        view.setVisibility(View.VISIBLE);
        ss_toolbarTitle.setText(title);
        ss_tv_big_title.setText(title);
        // Expands the app bar without animation so each newly shown layout starts at the top with
        // the large title.
        ss_appBarLayout.setExpanded(true, false);
    }

    private void ss_setOnClick() {

        ss_back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ss_loutCallerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Load the saved caller info into the form
                ss_fakeCallerInfoController.contactName = ss_fakeCallerInfoController.prefs.preferences.getString("PREF_FC_NAME", "Name");
                ss_fakeCallerInfoController.contactNumber = ss_fakeCallerInfoController.prefs.preferences.getString("PREF_FC_NUMBER", "Number");
                ss_fakeCallerInfoController.nameInput.setText(ss_fakeCallerInfoController.contactName);
                ss_fakeCallerInfoController.numberInput.setText(ss_fakeCallerInfoController.contactNumber);
                // The placeholder shows the name's first character uppercased, for example "sam"
                // gives "S" and the default "Name" gives "N"; an empty name shows no letter.
                ss_fakeCallerInfoController.photoView.showText(TextUtils.isEmpty(ss_fakeCallerInfoController.contactName) ? ""
                        : ss_fakeCallerInfoController.contactName.substring(0, 1).toUpperCase(Locale.getDefault()),
                        ContextCompat.getColor(ss_fakeCallerInfoController.activity, R.color.img_back_color));
                // A null path means no saved photo: hasPhoto becomes false, the photo is cleared
                // and the delete button is hidden.
                String imagePath = ss_fakeCallerInfoController.prefs.preferences.getString("PREF_FC_IMAGE", null);
                ss_fakeCallerInfoController.hasPhoto = imagePath != null;
                if (imagePath == null) {
                    ss_fakeCallerInfoController.photo = null;
                    ss_fakeCallerInfoController.deleteButton.setVisibility(View.GONE);
                } else {
                    ss_fakeCallerInfoController.deleteButton.setVisibility(View.VISIBLE);
                    Bitmap bitmap = ss_fakeCallerInfoController.photo = BitmapFactory.decodeFile(imagePath);
                    ss_fakeCallerInfoController.photoView.setImageBitmap(bitmap);
                }
                // Caller info is the only section shown with Save visible.
                ss_showLayout(ss_layoutCallerInfo, View.VISIBLE, getString(R.string.caller_info));
            }
        });

        ss_loutSetRingTone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is requested again on every opening of this section, not just the first.
                AdManager.showNativeAd(ss_FakeCallSettingActivity.this, ringtoneNative);
                ss_showLayout(ss_layoutSetRingTone, View.GONE, getString(R.string.set_ringtone));
            }
        });

        ss_loutSetSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showNativeAd(ss_FakeCallSettingActivity.this, scheduleNative);
                ss_showLayout(ss_layoutSetSchedule, View.GONE, getString(R.string.schedule_call));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate as well, so the ads are reloaded on launch and on every return to
        // this screen.
        AdManager.reloadNativeAds(ss_FakeCallSettingActivity.this);
    }
}

/*
 * A settings screen for call announcements. It loads the saved options from shared preferences
 * into switches, text boxes and sliders, lets the user edit them, and writes them back only when
 * the save control is tapped. Text watchers and slider listeners copy each edit into fields, so
 * the save and test handlers read those fields rather than the views. A TextToSpeech engine is
 * created in ss_findByID, retuned live by the rate and pitch sliders, and released in onDestroy.
 */
package com.mivevo.iosdialpad.activites;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.ads.IS_TemplateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import app.phone.ListItemListener;
import ads.AdManager;
import app.phone.Dialogs.StringCallback;
import androidx.core.content.ContextCompat;
import prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ss_CallAnnouncerActivity extends AppCompatActivity {


    private RelativeLayout ss_back_layout;
    private MaterialTextView ss_text_save;
    private PreferenceHelper ss_preference;
    private Toolbar ss_toolbar;
    private MaterialTextView ss_toolbarTitle;
    private AppBarLayout ss_appbarLayout;
    private View ss_viewBottomLine;
    private SwitchCompat ss_switch_caller_name, ss_switch_unknown_number, ss_switch_enable_vibrate, ss_switch_enable_silent;
    private MaterialTextView ss_tvSpeakCount;
    private RelativeLayout ss_loutSpeakCount;
    private AppCompatEditText ss_edt_before, ss_edt_after, ss_edt_test;
    /**
     * Hold the latest before, after and test text, replaced on every keystroke by the watchers in
     * ss_initAnnouncer.
     */
    private String ss_txt_before = "",
            ss_txt_after = "",
            ss_txt_test = "";
    /**
     * The chosen announcement count as a string, matching the "1" to "10" choices in the count
     * dialog; the dialog finds its checked row by comparing against this string.
     */
    private String ss_speak_count = "1";
    private Slider ss_slider_speech_rate, ss_slider_pitch;
    /**
     * Both start at 1.0 and are then replaced by the saved values; ss_setSpeechRate and
     * ss_setPitch raise any value at or below zero to 0.1.
     */
    private float ss_speech_rate = 1.0f, ss_speech_pitch = 1.0f;
    private AppCompatButton ss_button_test;
    /**
     * Created in ss_findByID, stopped and shut down in onDestroy.
     */
    private TextToSpeech ss_tts;
    public IS_TemplateView llNative;

    /**
     * Both the back control and the save handler call this; it only defers to the default
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_announcer);

        llNative = findViewById(R.id.llNative);
        AdManager.showNativeAd(ss_CallAnnouncerActivity.this, llNative);


        // Order matters: ss_findByID creates the preference helper and speech engine that
        // ss_initAnnouncer reads at once, so calling ss_initAnnouncer first would dereference null
        // fields.
        ss_findByID();
        ss_setOnClick();
        ss_collapseToolBar();
        ss_initAnnouncer();
    }

    @Override
    public void onDestroy() {
        // The null check covers an activity destroyed before ss_findByID ran; stop drops any
        // queued test speech before shutdown frees the engine.
        if (ss_tts != null) {
            ss_tts.stop();
            ss_tts.shutdown();
        }
        super.onDestroy();
    }

    private void ss_initAnnouncer() {
        // Defaults when nothing is saved: count "1", all four switches off, empty before text, "is
        // calling" as after text, and rate and pitch of 1.0.
        ss_speak_count = ss_preference.sharedPreferences.getString("speak_count", "1");
        ss_tvSpeakCount.setText(ss_speak_count);
        ss_switch_caller_name.setChecked(ss_preference.sharedPreferences.getBoolean("speak_name", false));
        ss_switch_unknown_number.setChecked(ss_preference.sharedPreferences.getBoolean("speak_unknown", false));
        ss_switch_enable_vibrate.setChecked(ss_preference.sharedPreferences.getBoolean("speak_in_vibrate", false));
        ss_switch_enable_silent.setChecked(ss_preference.sharedPreferences.getBoolean("speak_in_silent", false));
        ss_txt_before = ss_preference.sharedPreferences.getString("txt_before", "");
        ss_txt_after = ss_preference.sharedPreferences.getString("txt_after", "is calling");
        ss_speech_rate = ss_preference.sharedPreferences.getFloat("speech_rate", 1.0f);
        ss_speech_pitch = ss_preference.sharedPreferences.getFloat("speech_pitch", 1.0f);
        // Pushes the loaded values, after clamping, to the engine before the sliders are set.
        ss_setSpeechRate();
        ss_setPitch();
        // The text is set before the watchers below are attached, so these calls don't go through
        // them; the fields already hold the same strings.
        ss_edt_before.setText(ss_txt_before);
        ss_edt_after.setText(ss_txt_after);

        ss_edt_before.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the whole current text on each change, so the field always matches the
                // box.
                ss_txt_before = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ss_edt_after.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ss_txt_after = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The test text is never saved; it only feeds the test button.
        ss_edt_test.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ss_txt_test = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The value is set before the listener is added, so this initial set doesn't re-run
        // ss_setSpeechRate.
        ss_slider_speech_rate.setValue(ss_speech_rate);
        ss_slider_speech_rate.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(Slider slider, float value, boolean fromUser) {
                // Each slider move updates both the field and the engine at once, so the test
                // button uses the new rate before anything is saved.
                ss_speech_rate = value;
                ss_setSpeechRate();
            }
        });

        ss_slider_pitch.setValue(ss_speech_pitch);
        ss_slider_pitch.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(Slider slider, float value, boolean fromUser) {
                ss_speech_pitch = value;
                ss_setPitch();
            }
        });


    }

    private void ss_findByID() {
        ss_back_layout = findViewById(R.id.ss_back_layout);
        ss_text_save = findViewById(R.id.ss_text_save);
        ss_toolbar = findViewById(R.id.ss_toolbar);
        ss_toolbarTitle = findViewById(R.id.ss_toolbarTitle);
        ss_appbarLayout = findViewById(R.id.ss_appbarLayout);
        ss_viewBottomLine = findViewById(R.id.ss_viewBottomLine);
        ss_switch_caller_name = findViewById(R.id.ss_switch_caller_name);
        ss_switch_unknown_number = findViewById(R.id.ss_switch_unknown_number);
        ss_switch_enable_vibrate = findViewById(R.id.ss_switch_enable_vibrate);
        ss_switch_enable_silent = findViewById(R.id.ss_switch_enable_silent);
        ss_tvSpeakCount = findViewById(R.id.ss_tvSpeakCount);
        ss_loutSpeakCount = findViewById(R.id.ss_loutSpeakCount);
        ss_edt_before = findViewById(R.id.ss_edt_before);
        ss_edt_after = findViewById(R.id.ss_edt_after);
        ss_edt_test = findViewById(R.id.ss_edt_test);
        ss_slider_speech_rate = findViewById(R.id.ss_slider_speech_rate);
        ss_slider_pitch = findViewById(R.id.ss_slider_pitch);
        ss_button_test = findViewById(R.id.ss_button_test);

        // Must exist before ss_initAnnouncer runs, since that method and the save handler read and
        // write through it.
        ss_preference = new PreferenceHelper(ss_CallAnnouncerActivity.this);
        // Engine setup completes asynchronously; by the time the callback runs, ss_tts has been
        // assigned, and the language is set to US English only on success.
        ss_tts = new TextToSpeech(ss_CallAnnouncerActivity.this, status -> {
            if (status == TextToSpeech.SUCCESS) {
                ss_tts.setLanguage(Locale.US);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void ss_setOnClick() {
        // Dims the back control while pressed. Every branch returns false, so the click listener
        // below still fires.
        ss_back_layout.setOnTouchListener((v, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ss_back_layout.setAlpha(0.3f);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                ss_back_layout.setAlpha(1.0f);
            } else {
                return false;
            }
            return false;
        });
        ss_back_layout.setOnClickListener(v -> onBackPressed());

        ss_text_save.setOnTouchListener((v, motionEvent) -> {
            // Dims the button while pressed and restores it on release or cancel. It returns
            // false, so the view still handles the touch and the click listener below, which
            // saves, leaves the screen and shows an interstitial, still receives the tap.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ss_text_save.setAlpha(0.3f);
                Log.d("checkactivity","if cibdiiiiiiiii");
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                ss_text_save.setAlpha(1.0f);
                Log.d("checkactivity","elseee cibdiiiiiiiii");
            }else
                Log.d("checkactivity","elseee ");

            Log.d("checkactivity","sdhfhdskfhksdhfjkhsdkf");
            return false;
        });

        // Each value is put and committed on its own, and every commit writes synchronously. The
        // nine keys match those read in ss_initAnnouncer. The screen is left before the
        // interstitial is requested.
        ss_text_save.setOnClickListener(v -> {
            ss_preference.editor.putString("txt_before", ss_txt_before);
            ss_preference.editor.commit();
            ss_preference.editor.putString("txt_after", ss_txt_after);
            ss_preference.editor.commit();
            ss_preference.editor.putBoolean("speak_name", ss_switch_caller_name.isChecked());
            ss_preference.editor.commit();
            ss_preference.editor.putBoolean("speak_unknown", ss_switch_unknown_number.isChecked());
            ss_preference.editor.commit();
            ss_preference.editor.putBoolean("speak_in_vibrate", ss_switch_enable_vibrate.isChecked());
            ss_preference.editor.commit();
            ss_preference.editor.putBoolean("speak_in_silent", ss_switch_enable_silent.isChecked());
            ss_preference.editor.commit();
            ss_preference.editor.putString("speak_count", ss_speak_count);
            ss_preference.editor.commit();
            ss_preference.editor.putFloat("speech_rate", ss_speech_rate);
            ss_preference.editor.commit();
            ss_preference.editor.putFloat("speech_pitch", ss_speech_pitch);
            ss_preference.editor.commit();
            onBackPressed();
            AdManager.showInterstitial(ss_CallAnnouncerActivity.this);
        });

        ss_loutSpeakCount.setOnClickListener(v -> {
            String[] items = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
            // Updates only the field and label; nothing is stored until the save control is
            // tapped.
            StringCallback callBack = s -> {
                ss_speak_count = s;
                ss_tvSpeakCount.setText(ss_speak_count);
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(ss_CallAnnouncerActivity.this, R.style.MyDialogTheme);
            // Colours the title by turning the colour resource into a #rrggbb string. Masking with
            // 0xffffff drops the alpha byte, so an opaque black 0xFF000000 becomes "#000000".
            builder.setTitle(Html.fromHtml("<font color='" + String.format("#%06x", ContextCompat.getColor(ss_CallAnnouncerActivity.this, R.color.black) & 0xffffff) + "'>Announcement Count</font>"));
            ArrayList<String> counts = new ArrayList<>(Arrays.asList(items));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(ss_CallAnnouncerActivity.this, R.layout.sort_dialog, items);
            // The checked row is the index of the current count. A saved value outside "1" to "10"
            // gives -1, so no row starts checked.
            builder.setSingleChoiceItems(adapter, counts.indexOf(ss_speak_count), new ListItemListener(counts, callBack));
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        });

        // Joins the before, test and after text with spaces; for example, "" + "Mom" + "is
        // calling" gives " Mom is calling". QUEUE_ADD appends to speech already playing, so
        // repeated taps queue up, and the activity's hash code serves as the utterance id.
        ss_button_test.setOnClickListener(v -> ss_tts.speak(ss_txt_before + " " + ss_txt_test + " " + ss_txt_after, TextToSpeech.QUEUE_ADD, null, hashCode() + ""));


    }


    /**
     * A rate of zero or below is raised to 0.1 before it reaches the engine, so a slider at 0
     * yields 0.1. The clamped value also overwrites the field, so it is what gets saved.
     */
    private void ss_setSpeechRate() {
        if (ss_speech_rate <= 0)
            ss_speech_rate = 0.1f;
        ss_tts.setSpeechRate(ss_speech_rate);
    }

    /**
     * Applies the same clamp as the speech rate, raising a pitch of zero or below to 0.1, both in
     * the field and in the engine.
     */
    private void ss_setPitch() {
        if (ss_speech_pitch <= 0)
            ss_speech_pitch = 0.1f;
        ss_tts.setPitch(ss_speech_pitch);
    }

    // Shows the toolbar title and bottom line only while the app bar is fully collapsed.
    private void ss_collapseToolBar() {
        ss_appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The app bar is fully collapsed exactly when the offset's magnitude equals the
                // total scroll range, for example an offset of -200 with a range of 200; any
                // partial scroll hides the title and line.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    ss_toolbarTitle.setVisibility(View.VISIBLE);
                    ss_viewBottomLine.setVisibility(View.VISIBLE);
                } else {
                    ss_toolbarTitle.setVisibility(View.GONE);
                    ss_viewBottomLine.setVisibility(View.GONE);
                }
            }
        });
    }

}

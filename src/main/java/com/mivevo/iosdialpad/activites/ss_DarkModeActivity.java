/*
 * Lets the user choose light, dark or follow-system theme and applies the choice only when Save is
 * pressed. Tapping an option updates the checkmarks and two fields: ss_mode, the AppCompatDelegate
 * constant, and ss_prefMode, the code stored under "systemTheme". Save passes ss_mode to
 * AppCompatDelegate.setDefaultNightMode and commits ss_prefMode. ss_setMode reloads the stored
 * code in onCreate and again in every onResume, so an option tapped but not saved is reverted
 * whenever the screen resumes.
 */
package com.mivevo.iosdialpad.activites;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.contacts.dialpad.callerid.phonebook.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.appcompat.app.AppCompatDelegate;

import prefs.PreferenceHelper;

public class ss_DarkModeActivity extends AppCompatActivity {

    /**
     * Its public preferences and editor members are used directly for reading and writing
     * "systemTheme".
     */
    private PreferenceHelper ss_preference;
    private MaterialTextView ss_tv_light, ss_tv_dark, ss_tv_default, ss_text_save;
    private RelativeLayout ss_back_layout, ss_loutDefault;
    private ImageView ss_iv_light, ss_iv_dark, ss_iv_default;
    /**
     * Each option listener sets both fields together, so Save always stores the code that matches
     * the applied mode.
     */
    private int ss_mode, ss_prefMode;

    // Stored theme: 100 = follow system, 101 = light, 102 = dark
    private void ss_setMode() {
        // Only on Android 10 (Q) and later is "follow system" offered and used as the default.
        boolean isAndroid10OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        ss_loutDefault.setVisibility(isAndroid10OrLater ? View.VISIBLE : View.GONE);
        ss_prefMode = isAndroid10OrLater ? 100 : 101;
        // A stored value overrides the version default; for example, on Android 9 with nothing
        // stored the code stays 101, so light is checked.
        ss_prefMode = ss_preference.preferences.getInt("systemTheme", ss_prefMode);
        // ss_mode holds the value passed to setDefaultNightMode. A stored value outside 100–102
        // leaves ss_mode and the checkmarks unchanged.
        if (ss_prefMode == 100) {
            ss_mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
            ss_showMode(ss_iv_default);
        } else if (ss_prefMode == 101) {
            ss_mode = AppCompatDelegate.MODE_NIGHT_NO;
            ss_showMode(ss_iv_light);
        } else if (ss_prefMode == 102) {
            ss_mode = AppCompatDelegate.MODE_NIGHT_YES;
            ss_showMode(ss_iv_dark);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dark_mode);
        // Views and the PreferenceHelper must exist before listeners are attached and before
        // ss_setMode reads the preference.
        ss_findByID();
        ss_setOnClick();
        ss_setMode();
    }

    private void ss_findByID() {
        ss_back_layout = findViewById(R.id.ss_back_layout);
        ss_loutDefault = findViewById(R.id.loutDefault);
        ss_text_save = findViewById(R.id.ss_text_save);
        ss_tv_light = findViewById(R.id.tv_light);
        ss_tv_dark = findViewById(R.id.tv_dark);
        ss_tv_default = findViewById(R.id.tv_default);
        ss_iv_light = findViewById(R.id.iv_light);
        ss_iv_dark = findViewById(R.id.iv_dark);
        ss_iv_default = findViewById(R.id.iv_default);
        ss_preference = new PreferenceHelper(this);
    }

    private void ss_setOnClick() {
        ss_back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ss_text_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is applied first and the matching stored code is then written; commit
                // writes synchronously.
                AppCompatDelegate.setDefaultNightMode(ss_mode);
                ss_preference.editor.putInt("systemTheme", ss_prefMode);
                ss_preference.editor.commit();
            }
        });

        ss_tv_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ss_showMode(ss_iv_light);
                ss_mode = AppCompatDelegate.MODE_NIGHT_NO;
                ss_prefMode = 101;
            }
        });

        ss_tv_dark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ss_showMode(ss_iv_dark);
                ss_mode = AppCompatDelegate.MODE_NIGHT_YES;
                ss_prefMode = 102;
            }
        });

        ss_tv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ss_showMode(ss_iv_default);
                ss_mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                ss_prefMode = 100;
            }
        });
    }

    /**
     * Hides all three checkmarks and then shows the given one, so exactly one option appears
     * selected.
     */
    private void ss_showMode(ImageView view) {
        ss_iv_light.setVisibility(View.GONE);
        ss_iv_dark.setVisibility(View.GONE);
        ss_iv_default.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onResume also runs right after onCreate, the preference is read twice on launch;
        // any exception is only printed.
        try {
            ss_setMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

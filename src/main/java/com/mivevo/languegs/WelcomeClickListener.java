/*
 * A done-button handler that LanguageClickListener installs after a row tap. It stores the "lang"
 * flag and the tapped language's code and title through PrefUtils, then opens ss_MainActivity and
 * closes the language screen. It records LaunchState 1 first when SaveWelcomeScreen holds 0 or
 * nothing.
 */
package com.mivevo.languegs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.mivevo.iosdialpad.activites.ss_MainActivity;

import util.LaunchState;
import util.PrefUtils;

public class WelcomeClickListener implements View.OnClickListener {
    /**
     * Only its activity is used, as the Context and as the screen to close.
     */
    public final SF_SelectLanguageActivity.LanguageSelectedListener host;
    public final String languageCode;
    public final String languageTitle;

    public WelcomeClickListener(SF_SelectLanguageActivity.LanguageSelectedListener languageListener, String code, String title) {
        this.host = languageListener;
        this.languageCode = code;
        this.languageTitle = title;
    }

    @Override
    public void onClick(View view) {
        PrefUtils.putString("lang", "1", host.activity);
        PrefUtils.putString("language", languageCode, host.activity);
        PrefUtils.putString("languageTitle", languageTitle, host.activity);
        String welcomePrefName = "SaveWelcomeScreen";
        SharedPreferences getPrefs = host.activity.getSharedPreferences(welcomePrefName, Context.MODE_PRIVATE);
        int selectedScreen = getPrefs.getInt("SaveWelcomeScreen", 0);
        if (selectedScreen == 0) {
            // Logs LaunchState as it was before this click changes it.
            Log.d("checlactivit", "eliff   se"+LaunchState.get(host.activity) );
            Intent intent = new Intent(host.activity, ss_MainActivity.class);
            LaunchState.set(host.activity, 1);
            host.activity.startActivity(intent);
            host.activity.finish();
        } else {
            Log.d("checlactivit", "else"+LaunchState.get(host.activity) );
            host.activity.startActivity(new Intent(host.activity, ss_MainActivity.class));
        }
        // Runs after both branches, so the screen closes either way.
        host.activity.finish();
    }
}

/*
 * Shows a native ad, the language list and a done button. At first the done button carries a
 * listener built from the choice already saved in the adapter's file. A tap on any row replaces it
 * with a WelcomeClickListener for that row. Either way, pressing done stores "lang", the code and
 * the title through PrefUtils and starts ss_MainActivity. LaunchState is set to 1 only when the
 * SaveWelcomeScreen value is 0.
 */
package com.mivevo.languegs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.ads.IS_TemplateView;
import com.mivevo.iosdialpad.activites.ss_MainActivity;

import java.util.ArrayList;
import java.util.List;

import util.LanguageItem;
import util.LaunchState;
import util.PrefUtils;

public class SF_SelectLanguageActivity extends AppCompatActivity {

    public ImageView doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nk_select_language_activity_vid);

        IS_TemplateView template = findViewById(R.id.llNative);
        AdManager.showNativeAd(this, template);


        // Initialize language list and adapter
        List<LanguageItem> languageList = getLanguages();
        // The field is public so LanguageClickListener can replace this button's listener. The
        // listener set below is in effect only until a row is tapped.
        doneButton = findViewById(R.id.SF_done);

        RecyclerView languageRecyclerView = findViewById(R.id.SF_rvLanguage);

        LanguageAdapter languageAdapter = new LanguageAdapter(this,
                languageList,
                new LanguageSelectedListener(this));

        languageRecyclerView.setAdapter(languageAdapter);

        // The adapter sets its static preferences only while binding a row, after this runs, so
        // its file is read here: the saved choice, else English, the row marked at first.
        SharedPreferences preferences = getSharedPreferences(languageAdapter.prefName, Context.MODE_PRIVATE);
        String languageTitle = preferences.getString("name", "English");
        // The anonymous listener captures these values as they are when the activity is created.
        String languageCode = preferences.getString("code", "en");

        // Setup done button listener
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Save settings
                PrefUtils.putString("lang", "1", SF_SelectLanguageActivity.this);
                // WelcomeClickListener writes the same three keys, so either path leaves the same
                // saved state.
                PrefUtils.putString("language", languageCode, SF_SelectLanguageActivity.this);
                PrefUtils.putString("languageTitle", languageTitle, SF_SelectLanguageActivity.this);

                PreferenceManager.getDefaultSharedPreferences(SF_SelectLanguageActivity.this);

                String welcomePrefName = "SaveWelcomeScreen";

                SharedPreferences getPrefs = getSharedPreferences(welcomePrefName, Context.MODE_PRIVATE);

                // The file and the key are both named SaveWelcomeScreen; a missing value counts as
                // 0.
                int selectedScreen = getPrefs.getInt("SaveWelcomeScreen", 0);

                // Both branches open ss_MainActivity; only the 0 branch records LaunchState 1
                // first.
                if (selectedScreen == 0) {
                    Intent intent = new Intent(SF_SelectLanguageActivity.this,
                            ss_MainActivity.class);
                    LaunchState.set(SF_SelectLanguageActivity.this, 1);
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(new Intent(SF_SelectLanguageActivity.this,
                            ss_MainActivity.class));
                }

                // Reached after both branches, so the activity closes either way.
                finish();
            }
        });
    }

    // Get the list of languages
    public List<LanguageItem> getLanguages() {
        // Order matters here. LanguageAdapter picks flags by position, so entry n pairs with the
        // nth drawable in its array.
        List<LanguageItem> languages = new ArrayList<>();
        // English stays first, matching the "English" and "en" defaults read from the same file.
        languages.add(new LanguageItem("English", "en"));
        languages.add(new LanguageItem("Korean", "ko"));
        languages.add(new LanguageItem("German", "de"));
        languages.add(new LanguageItem("Spanish", "es"));
        languages.add(new LanguageItem("Russian", "ru"));
        languages.add(new LanguageItem("Portuguese", "pt"));
        languages.add(new LanguageItem("Japanease", "ja"));
        languages.add(new LanguageItem("Vietnamese", "vi"));
        languages.add(new LanguageItem("Chinese", "zh"));
        languages.add(new LanguageItem("Dutch", "nl"));
        languages.add(new LanguageItem("French", "fr"));
        languages.add(new LanguageItem("Italian", "it"));
        languages.add(new LanguageItem("Hindi", "hi"));
        languages.add(new LanguageItem("Gujarati", "gu"));
        languages.add(new LanguageItem("Marathi", "mr"));
        languages.add(new LanguageItem("Nepali", "ne"));
        languages.add(new LanguageItem("Punjabi", "pa"));
        languages.add(new LanguageItem("Tamil", "ta"));
        languages.add(new LanguageItem("Bangla", "bn"));
        return languages;
    }

    // Handed to the adapter so that item clicks can reach this activity
    public static class LanguageSelectedListener implements LanguageAdapter.OnLanguageSelectedListener {
        /**
         * Lets click handlers reach the done button and use the activity as a Context.
         */
        public final SF_SelectLanguageActivity activity;

        public LanguageSelectedListener(SF_SelectLanguageActivity activity) {
            this.activity = activity;
        }
    }

}

/*
 * Handles a tap on a language row. It saves the row's name and code through the adapter's static
 * editor and rebinds the list so the mark moves. It then gives the done button a
 * WelcomeClickListener carrying this choice, so the last row tapped is what the done button saves.
 */
package com.mivevo.languegs;

import android.view.View;

import java.util.Objects;

import util.LanguageItem;

public class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final LanguageItem language;

    public LanguageClickListener(LanguageAdapter adapter, LanguageItem language, int index) {
        this.adapter = adapter;
        this.language = language;
    }

    @Override
    public void onClick(View view) {
        LanguageAdapter.editor.putString("name", this.language.name);
        LanguageAdapter.editor.putString("code", this.language.code);
        LanguageAdapter.editor.apply(); // Apply the changes
        Objects.requireNonNull(adapter);

        // Rebinding reads "name" again, so only the tapped row keeps the marked background.
        this.adapter.notifyDataSetChanged(); // Notify data change
        LanguageAdapter.OnLanguageSelectedListener listener = this.adapter.listener;
        LanguageItem selected = this.language;
        String code = selected.code;
        String title = selected.name;
        // Any other OnLanguageSelectedListener type here throws ClassCastException.
        SF_SelectLanguageActivity.LanguageSelectedListener languageListener = (SF_SelectLanguageActivity.LanguageSelectedListener) listener; // The listener is the activity's own
        languageListener.activity.doneButton.setOnClickListener(new WelcomeClickListener(languageListener, code, title)); // Set click listener for the "Done" button

    }
}

/*
 * Mirrors the fake-call name field into FakeCallSettingsView.contactName on every change. While no
 * photo is set, it redraws the avatar as the name's first letter, upper-cased in the default
 * locale, on the shared background colour, so "kim" shows "K".
 */
package app.dialer.ui2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.contacts.dialpad.callerid.phonebook.R;

import java.util.Locale;

import app.phone.PhoneNumberFormatter;

public class CallerNameTextWatcher implements TextWatcher {
    public final FakeCallSettingsView settingsView;

    public CallerNameTextWatcher(FakeCallSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        settingsView.contactName = s.toString();

        // A chosen photo takes precedence, so no initial is drawn over it; an empty name draws an
        // empty avatar text.
        if (settingsView.hasPhoto) return;

        settingsView.photoView.showText(
                TextUtils.isEmpty(s) ? "" : s.toString().substring(0, 1).toUpperCase(Locale.getDefault()),
                PhoneNumberFormatter.getColor(settingsView.activity, R.color.img_back_color));
    }

    @Override
    public void afterTextChanged(Editable s) {}
}

/*
 * Copies each change of the fake-call number field into FakeCallSettingsView.contactNumber as
 * plain text, with no formatting or validation.
 */
package app.dialer.ui2;

import android.text.Editable;
import android.text.TextWatcher;

public class CallerNumberTextWatcher implements TextWatcher {
    public final FakeCallSettingsView settingsView;

    public CallerNumberTextWatcher(FakeCallSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        settingsView.contactNumber = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {}
}

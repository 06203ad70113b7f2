/*
 * Removes the fake-call photo by clearing hasPhoto and the bitmap. It falls back to the
 * upper-cased first letter of the typed name on the shared background colour, or to empty text
 * when there is no name, and hides the delete button. Clearing hasPhoto lets CallerNameTextWatcher
 * redraw the initial again as the name changes.
 */
package app.dialer.ui2;

import android.text.TextUtils;
import android.view.View;

import com.contacts.dialpad.callerid.phonebook.R;

import java.util.Locale;

import app.phone.PhoneNumberFormatter;

public class DeletePhotoClickListener implements View.OnClickListener {
    public final FakeCallSettingsView settingsView;

    public DeletePhotoClickListener(FakeCallSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public final void onClick(View view) {
        settingsView.hasPhoto = false;
        settingsView.photo = null;

        String name = settingsView.nameInput.getEditableText().toString();

        settingsView.photoView.showText(
                TextUtils.isEmpty(name) ? "" : name.substring(0, 1).toUpperCase(Locale.getDefault()),
                PhoneNumberFormatter.getColor(settingsView.activity, R.color.img_back_color)
        );

        settingsView.deleteButton.setVisibility(View.GONE);
    }
}

/*
 * Handles the add-contact option in the dialpad's popup bubble. The bubble is hidden first on
 * every tap; then, if the typed number isn't matched to a contact name, the contact editor opens
 * with that number filled in. If no editor app exists, the error is printed and a toast is shown.
 */
package app.dialer.ui2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.contacts.dialpad.callerid.phonebook.R;

import app.phone.PhoneNumberFormatter;

public class AddContactFromNumberListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public AddContactFromNumberListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        dialpad.bubbleView.setVisibility(View.GONE);
        // When hasContactName is true, the tap only closes the bubble.
        if (!dialpad.hasContactName) {
            try {
                String number = dialpad.numberText.getText().toString();
                Intent intent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
                intent.putExtra("finishActivityOnSaveCompleted", true);
                // Spaces around the number are trimmed before PhoneNumberFormatter formats it for
                // the "phone" extra.
                intent.putExtra("phone", PhoneNumberFormatter.format(number.trim()));
                dialpad.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Activity activity = dialpad.activity;
                Toast.makeText(activity, activity.getString(R.string.add_contact_not_supported), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

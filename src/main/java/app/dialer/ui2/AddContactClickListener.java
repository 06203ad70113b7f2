/*
 * Opens the system contact editor for a new, empty contact when the add-contact control on
 * ContactsView is tapped, starting it from the screen's activity. If no app handles the insert
 * intent, the error is printed and a short toast is shown instead.
 */
package app.dialer.ui2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.contacts.dialpad.callerid.phonebook.R;

public class AddContactClickListener implements View.OnClickListener {
    public final ContactsView screen;

    public AddContactClickListener(ContactsView screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
            // Asks the contacts editor to finish once the contact is saved, so the user comes back
            // here.
            intent.putExtra("finishActivityOnSaveCompleted", true);
            screen.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Activity activity = screen.activity;
            Toast.makeText(activity, activity.getString(R.string.add_contact_not_supported), Toast.LENGTH_SHORT).show();
        }
    }
}

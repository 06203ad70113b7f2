/*
 * Opens ss_CallHistoryDetailActivity for a tapped contact with its id, show_logs set to false and
 * the title "Contacts", then applies a slide transition.
 */
package app.dialer.ui2;

import android.content.Intent;

import app.ui.ContactListAdapter;
import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_CallHistoryDetailActivity;

import model.Contact;

public class ContactItemClickListener implements ContactListAdapter.ViewClickListener {
    public final ContactsView screen;

    public ContactItemClickListener(ContactsView screen) {
        this.screen = screen;
    }

    @Override
    public final void onViewClick(Contact contact) {
        Intent intent = new Intent(screen.activity, ss_CallHistoryDetailActivity.class);
        intent.putExtra("contact_id", contact.id);
        intent.putExtra("show_logs", false);
        intent.putExtra("title", "Contacts");
        screen.activity.startActivity(intent);
        // The custom transition has to follow startActivity directly to replace the default
        // animation for this launch.
        screen.activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}

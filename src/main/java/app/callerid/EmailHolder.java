/*
 * Pairs one contact id and its Activity with the email list that EmailLoader fills and that
 * EmailsObserver passes to Callback.onDone.
 */
package app.callerid;

import android.app.Activity;

import java.util.ArrayList;

import app.model.ContactEntry;

public class EmailHolder {
    public final Activity activity;
    public final String contactId;

    public final ArrayList<ContactEntry> emails = new ArrayList<>();

    public EmailHolder(Activity activity, String contactId) {
        this.activity = activity;
        this.contactId = contactId;
    }

    public interface Callback {
        void onDone(ArrayList<ContactEntry> emails);
    }
}

/*
 * Holds the shared state for loading one contact's details. PhoneDataLoader fills contacts,
 * starred, lookupKey and photo on a background pass, and ContactInfoObserver hands all four to the
 * Callback when the stream completes.
 */
package app.callerid;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.ArrayList;

import app.model.ContactEntry;

public class ContactInfoHolder {

    public interface Callback {
        void onDone(ArrayList<ContactEntry> contacts, boolean starred, String lookupKey, Bitmap photo);
    }

    public final Activity activity;
    public final String contactId;

    public boolean starred = false;
    public String lookupKey = null;
    public Bitmap photo = null;
    public final ArrayList<ContactEntry> contacts = new ArrayList<>();

    public ContactInfoHolder(Activity activity, String contactId) {
        this.activity = activity;
        this.contactId = contactId;
    }
}

/*
 * load runs readContacts on an IO thread, then on the main thread splits the result into all
 * contacts and those with a non-empty photo URI and calls back once with both. readContacts reads
 * phone-number data rows sorted by upper-cased name and keeps one row per contact id. An error is
 * only printed, and the callback is then not called.
 */
package app.callerid;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import model.Contact;

/**
 * Reads the contacts that have a phone number off the main thread, one entry per contact sorted
 * by name, and hands them on the main thread to the callback with the ones that have a photo.
 */
public class ContactLoader {

    public interface ContactLoadCallback {
        void onDone(ArrayList<Contact> contacts, ArrayList<Contact> imageContacts);
    }

    public final Activity activity;

    public ContactLoader(Activity activity) {
        this.activity = activity;
    }

    public void load(ContactLoadCallback callback) {
        Observable.fromCallable(this::readContacts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contacts -> {
                    // Holds the same Contact objects as contacts, a subset kept in the same order.
                    ArrayList<Contact> imageContacts = new ArrayList<>();
                    for (Contact contact : contacts) {
                        // TextUtils.isEmpty counts both null and "" as having no photo.
                        if (!TextUtils.isEmpty(contact.photoUri)) {
                            imageContacts.add(contact);
                        }
                    }
                    // This runs on the main thread because of observeOn, so the callback may
                    // update views directly.
                    callback.onDone(contacts, imageContacts);
                }, Throwable::printStackTrace);
    }

    private ArrayList<Contact> readContacts() {
        ArrayList<Contact> contacts = new ArrayList<>();
        String[] columns = {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Data.PHOTO_URI};
        // Only rows of the phone mimetype are read, so contacts without a number never appear;
        // sorting on UPPER of the name makes it case-insensitive, e.g. "alice" before "Bob".
        Cursor cursor = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI, columns,
                ContactsContract.Data.MIMETYPE + " = ?", new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE},
                "UPPER(" + ContactsContract.Data.DISPLAY_NAME + ") ASC");
        if (cursor != null) {
            // A contact with several numbers is listed once, with its first number.
            HashSet<String> seen = new HashSet<>();
            while (cursor.moveToNext()) {
                Contact contact = new Contact();
                contact.id = cursor.getString(0);
                // HashSet.add returns false for an id already seen, so later rows of the same
                // contact are read but dropped.
                if (seen.add(contact.id)) {
                    contact.displayName = cursor.getString(1);
                    contact.phoneNumber = cursor.getString(2);
                    contact.photoUri = cursor.getString(3);
                    contacts.add(contact);
                }
            }
            // When the query returns null the list stays empty, and the callback still gets two
            // empty lists.
            cursor.close();
        }
        return contacts;
    }
}

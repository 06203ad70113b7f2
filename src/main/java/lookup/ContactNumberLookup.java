package lookup;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import utils.ContactInfo;

/**
 * Finds a caller's number as the contacts store it: the key per-contact call themes are saved under.
 */
public class ContactNumberLookup {

    /** The matching contact's name and stored number; an unknown number is kept as given. */
    public static ContactInfo getContactNumber(String number, Context context) {
        ContactInfo info = new ContactInfo();
        info.number = number;
        Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER}, null, null, null);
        // Only the first matching contact is used. With no match, the given number stays and name
        // stays null.
        if (cursor.moveToFirst()) {
            info.name = cursor.getString(0);
            // The number as the contact stores it replaces the form that was passed in.
            info.number = cursor.getString(1);
        }
        cursor.close();
        return info;
    }
}

/*
 * Collects one contact's email addresses with their type labels into an EmailHolder. It is meant
 * as the Function of an RxJava flatMap, and it returns an empty Observable so the stream simply
 * completes. An EmailsObserver can then read the filled list.
 */
package app.callerid;

import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

import app.model.ContactEntry;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class EmailLoader implements Function {

    public final EmailHolder holder;

    public EmailLoader(EmailHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object apply(Object param) {
        // Selects Email data rows whose contact id equals the holder's id; passing it as a
        // selection argument keeps the id out of the SQL text.
        Cursor emails = holder.activity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[] {holder.contactId}, null);
        try {
            if (emails != null && emails.getCount() > 0) {
                while (emails.moveToNext()) {
                    String email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    // Empty addresses are skipped and do not produce an entry.
                    if (!email.equals("")) {
                        String emailType = holder.activity.getResources().getString(ContactsContract.CommonDataKinds.Email.getTypeLabelResource(emails.getInt(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE))));
                        // When the type resolves to the "Custom" label text, the user-entered
                        // LABEL column replaces it.
                        if (emailType.equalsIgnoreCase("Custom")) {
                            emailType = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL));
                        }
                        holder.emails.add(new ContactEntry(email, emailType));
                    }
                }
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            if (emails != null) emails.close();
        }
        return Observable.fromIterable(new ArrayList<>());
    }
}

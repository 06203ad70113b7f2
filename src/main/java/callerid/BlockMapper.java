/*
 * Runs as a mapping step in an RxJava chain: it queries the contacts provider for every
 * phone-number row of the blocker's contact id, blocks each number, then passes its input on
 * unchanged.
 */
package callerid;

import android.database.Cursor;
import android.provider.ContactsContract;

import app.callerid.ContactBlocker;
import app.phone.CallUtils;
import io.reactivex.functions.Function;

/**
 * Blocks every phone number of the blocker's contact.
 */
public class BlockMapper implements Function<Object, Object> {

    public final ContactBlocker blocker;

    public BlockMapper(ContactBlocker blocker) {
        this.blocker = blocker;
    }

    @Override
    public Object apply(Object param) {
        Cursor cursor = blocker.activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{blocker.contactId}, null);
        // A null cursor means no rows could be read, so nothing is blocked, but the value still
        // passes on.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CallUtils.blockNumber(blocker.activity, cursor.getString(0));
            }
            cursor.close();
        }
        // Returned as is, so the stream goes on to the subscriber.
        return param;
    }
}

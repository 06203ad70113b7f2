package app.callerid;

import android.database.Cursor;
import android.provider.BlockedNumberContract;

import java.util.ArrayList;

import app.model.BlockedContact;
import app.phone.CallUtils;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Reads the system's blocked numbers into the holder, each with the name and photo of the contact
 * that has the number, when there is one.
 */
public class BlockedContactsQuery implements Function {

    public final BlockedContactsHolder holder;

    public BlockedContactsQuery(BlockedContactsHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object apply(Object param) {
        // The platform only lets the default dialer, SMS app or carrier apps read this provider;
        // other callers get SecurityException.
        Cursor cursor = holder.activity.getContentResolver().query(BlockedNumberContract.BlockedNumbers.CONTENT_URI,
                new String[]{BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER}, null, null, null);
        // A null cursor leaves the holder empty, and the callback then receives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(0);
                // The name is null for a number with no contact. Each number costs two separate
                // lookups.
                holder.blockedContacts.add(new BlockedContact(CallUtils.findContactNameByNumber(holder.activity, number),
                        number, CallUtils.lookupPhotoUri(holder.activity, number)));
            }
            cursor.close();
        }
        // An empty stream completes at once with no items; the data travels through the holder.
        return Observable.fromIterable(new ArrayList<>());
    }
}

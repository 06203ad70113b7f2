/*
 * Loads one contact's phone numbers, starred flag, lookup key and photo into a ContactInfoHolder.
 * It runs as the Function of an RxJava flatMap and returns an empty Observable, so completion
 * signals that the holder is filled. The photo is fetched with a blocking Glide request, so apply
 * has to run off the main thread. Numbers that repeat with the same label are kept only once,
 * after ignoring whitespace and case.
 */
package app.callerid;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.ContactsContract;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import app.model.ContactEntry;
import app.phone.CallUtils;
import app.phone.DefaultDialerCheck;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class PhoneDataLoader implements Function {

    public final ContactInfoHolder info;

    public PhoneDataLoader(ContactInfoHolder info) {
        this.info = info;
    }

    @Override
    public final Object apply(Object param) {
        // Reads the Data rows of phone type for this contact id, sorted case-insensitively by
        // display name.
        Cursor cursor = info.activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = 'vnd.android.cursor.item/phone_v2'", new String[] {info.contactId},
                "UPPER(" + ContactsContract.Data.DISPLAY_NAME + ") ASC");
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String accountType = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE));
                // Skips rows with no number, rows with no account type, and rows whose account
                // type contains the excluded package name.
                if (phone != null && accountType != null && ! accountType.contains("com.whatsapp")) {

                    String photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.PHOTO_URI));
                    if (photoUri != null) {
                        try {
                            // Each row with a photo URI triggers a new load, and the bitmap from
                            // the last successful row wins.
                            RequestBuilder<Bitmap> future = Glide.with(info.activity).asBitmap().load(photoUri);
                            FutureTarget<Bitmap> image = future.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                            // get() blocks until Glide delivers the bitmap at its original size.
                            info.photo = image.get();
                        } catch (InterruptedException | ExecutionException e) {
                            e.printStackTrace();
                            // A failure clears the photo, even one loaded from an earlier row.
                            info.photo = null;
                        }
                    }

                    int starredInt = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.STARRED));
                    // Sticky: once any row is starred, the contact stays starred.
                    if (! info.starred && starredInt == 1) {
                        info.starred = true;
                    }
                    // Overwritten on every accepted row, so the value from the last row is kept.
                    info.lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY));
                    if (!phone.equals("")) {
                        boolean isNumberBlocked = false;
                        // Blocking status is checked only on API level N and above and only when
                        // the app is the default dialer; otherwise it is reported as false.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && DefaultDialerCheck.isDefaultDialer(info.activity)) {
                            isNumberBlocked = CallUtils.isNumberBlocked(info.activity, phone);
                        }
                        String phoneType = info.activity.getResources().getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))));
                        if (phoneType.equalsIgnoreCase("Custom")) {
                            phoneType = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
                        }
                        // A custom type with no label text falls back to "Custom".
                        if (phoneType == null) {
                            phoneType = "Custom";
                        }
                        boolean duplicated = false;
                        String removeWhiteSpace = phone.replaceAll("\\s+", "");
                        for (int i = 0; i < info.contacts.size(); i++) {
                            // For example, "+1 555 0100" labelled Mobile duplicates "+15550100"
                            // labelled Mobile, but the same number labelled Work is kept as a
                            // separate entry.
                            if (info.contacts.get(i).value.replaceAll("\\s+", "").equalsIgnoreCase(removeWhiteSpace) && info.contacts.get(i).label.equals(phoneType)) {
                                duplicated = true;
                            }
                        }
                        if (! duplicated) {
                            info.contacts.add(new ContactEntry(phone, phoneType, isNumberBlocked));
                        }
                    }
                }
            }
            // The cursor is closed only inside the non-empty branch.
            cursor.close();
        }
        // Returning an empty Observable lets the stream complete without emitting items.
        return Observable.fromIterable(new ArrayList<>());
    }
}

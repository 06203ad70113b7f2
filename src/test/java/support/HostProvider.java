/*
 * Serves an in-memory SQLite database as the contacts, call-log and blocked-number providers at
 * once. Tests seed it through addContact, addData and addCall and read it back with count or db.
 * The app's resolver calls pass through route, which turns the URI's first path segment into a
 * table or view. For data/phones or data/emails it adds a mimetype filter, and for phone_lookup it
 * matches the number. Writes aimed at the joined data view go to data_rows. A raw-contact delete
 * fires a trigger that removes the contact and its rows, and insert and delete notify the URI's
 * observers.
 */
package support;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BlockedNumberContract;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The phone's contacts, call-log and blocked-number providers, as the host gives them to the
 * default dialer: SQLite tables of contacts, their data rows, calls and blocked numbers, with the
 * data, phones, emails and phone-lookup views the list screens query, the raw contacts a contact's
 * delete goes through, and BlockedNumberContract's unblock call.
 */
public class HostProvider extends ContentProvider {
    /**
     * These mimetypes are what data_rows.mimetype holds, and they split the data view into phones
     * and emails.
     */
    public static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
    public static final String EMAIL = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;

    /**
     * Public so tests can query tables directly; it exists only after onCreate, which install
     * runs.
     */
    public SQLiteDatabase db;

    /** Registers the providers and returns them, empty. */
    public static HostProvider install() {
        ProviderInfo info = new ProviderInfo();
        // Semicolon-separated authorities register this one instance for all three contracts.
        info.authority = ContactsContract.AUTHORITY + ";" + CallLog.AUTHORITY + ";" + BlockedNumberContract.AUTHORITY;
        return Robolectric.buildContentProvider(HostProvider.class).create(info).get();
    }

    @Override
    public boolean onCreate() {
        // A null path opens an in-memory database, so every install starts empty.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY, starred INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE data_rows(_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, mimetype TEXT, data1 TEXT,"
                + " data2 INTEGER, data3 TEXT, account_type TEXT, photo_uri TEXT, lookup TEXT, times_contacted INTEGER DEFAULT 0)");
        // The data view adds each row's contact starred flag through a join; writes never target
        // it.
        db.execSQL("CREATE VIEW data AS SELECT data_rows.*, contacts.starred FROM data_rows JOIN contacts ON contacts._id = contact_id");
        // One raw contact per contact; deleting it removes the contact with its data rows.
        db.execSQL("CREATE VIEW raw_contacts AS SELECT _id, _id AS contact_id FROM contacts");
        // The INSTEAD OF trigger is what makes a DELETE on this view legal; it removes the data
        // rows first, then the contact.
        db.execSQL("CREATE TRIGGER raw_contact_deleted INSTEAD OF DELETE ON raw_contacts BEGIN"
                + " DELETE FROM data_rows WHERE contact_id = old._id; DELETE FROM contacts WHERE _id = old._id; END");
        // Only phone rows are exposed, with the columns renamed to the lookup names; _id is the
        // contact's id, not the data row's.
        db.execSQL("CREATE VIEW phone_lookup AS SELECT contact_id AS _id, data1 AS number, display_name, photo_uri, data2 AS type,"
                + " data3 AS label, lookup FROM data_rows WHERE mimetype = '" + PHONE + "'");
        db.execSQL("CREATE TABLE calls(_id INTEGER PRIMARY KEY, number TEXT, type INTEGER, date INTEGER, duration TEXT, subscription_id TEXT)");
        // UNIQUE on original_number is what lets insert's CONFLICT_REPLACE swap a re-blocked
        // number's row.
        db.execSQL("CREATE TABLE blocked(_id INTEGER PRIMARY KEY, original_number TEXT UNIQUE, e164_number TEXT)");
        return true;
    }

    /** Adds a contact with one phone (and an email when given); returns its id. */
    public long addContact(String name, String number, String email) {
        ContentValues contact = new ContentValues();
        contact.put("starred", 0);
        // The new rowid is the contact id that its data rows reference and that forms the lookup
        // key, e.g. id 3 gives "key3".
        long id = db.insert("contacts", null, contact);
        addData(id, name, PHONE, number);
        if (email != null) {
            addData(id, name, EMAIL, email);
        }
        return id;
    }

    /**
     * Every row gets data2 = 2 (Phone.TYPE_MOBILE for a phone), the com.google account type and
     * the contact's shared lookup key.
     */
    public void addData(long contactId, String name, String mimetype, String value) {
        ContentValues row = new ContentValues();
        row.put("contact_id", contactId);
        row.put("display_name", name);
        row.put("mimetype", mimetype);
        row.put("data1", value);
        row.put("data2", 2);
        row.put("account_type", "com.google");
        row.put("lookup", "key" + contactId);
        db.insert("data_rows", null, row);
    }

    /**
     * Duration is fixed at "65" and subscription_id stays null; the rowid is returned as the
     * call's id.
     */
    public long addCall(String number, int type, long date) {
        ContentValues row = new ContentValues();
        row.put("number", number);
        row.put("type", type);
        row.put("date", date);
        row.put("duration", "65");
        return db.insert("calls", null, row);
    }

    /**
     * A null where counts the whole table.
     */
    public int count(String table, String where, String... args) {
        try (Cursor cursor = db.query(table, null, where, args, null, null, null)) {
            return cursor.getCount();
        }
    }

    /** The table a URI reads, and the rows of it that the URI's path picks. */
    private String[] route(Uri uri, boolean write, String selection) {
        String table = uri.getPathSegments().get(0);
        String where = selection;
        if (table.equals("data") && uri.getPathSegments().size() > 1) {
            // Any second segment other than "phones" filters emails. A caller selection "starred =
            // 1" becomes "(starred = 1) AND mimetype = '<phone type>'".
            String mimetype = uri.getPathSegments().get(1).equals("phones") ? PHONE : EMAIL;
            where = (selection == null ? "" : "(" + selection + ") AND ") + "mimetype = '" + mimetype + "'";
        } else if (table.equals("phone_lookup")) {
            where = "number = " + android.database.DatabaseUtils.sqlEscapeString(uri.getLastPathSegment());
        }
        // Only writes to data are redirected to data_rows; reads keep the view so the starred
        // column is there.
        return new String[]{write && table.equals("data") ? "data_rows" : table, where};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] route = route(uri, false, selection);
        return db.query(route[0], projection, route[1], args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A number blocked again replaces its row, as the blocked-number provider does.
        long id = db.insertWithOnConflict(route(uri, true, null)[0], null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Notifying the URI lets registered observers such as loaders reload after a change.
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        String[] route = route(uri, true, selection);
        return db.update(route[0], values, route[1], args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String[] route = route(uri, true, selection);
        // For a URI with an id, such as raw_contacts/7, the selection becomes "_id = 7" and the
        // caller's selection is dropped; data_rows keeps the route's filter.
        if (uri.getPathSegments().size() > 1 && !route[0].equals("data_rows")) {
            route[1] = "_id = " + ContentUris.parseId(uri);
        }
        // Deleting from raw_contacts runs the trigger, so the contact and its data rows go too.
        int deleted = db.delete(route[0], route[1], args);
        getContext().getContentResolver().notifyChange(uri, null);
        return deleted;
    }

    /** BlockedNumberContract.unblock: removes the number as stored or as its E.164 form. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The method name is not checked; any call deletes blocked rows whose stored or E.164
        // number equals arg and reports the count.
        Bundle result = new Bundle();
        result.putInt(BlockedNumberContract.RES_NUM_ROWS_DELETED,
                db.delete("blocked", "original_number = ? OR e164_number = ?", new String[]{arg, arg}));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}

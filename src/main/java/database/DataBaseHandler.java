package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own database: the numbers the contact picker's block mode saves into blocklisttable.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

    public DataBaseHandler(Context context) {
        // Version 1; raising it calls onUpgrade, which changes nothing, so a new schema needs code
        // there.
        super(context, "blocklist.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the key column name CursorAdapter requires; monumber holds the blocked number.
        db.execSQL("CREATE TABLE blocklisttable(_id INTEGER PRIMARY KEY AUTOINCREMENT, monumber TEXT, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

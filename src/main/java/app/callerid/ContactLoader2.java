package app.callerid;

import android.app.Activity;

import java.util.ArrayList;

import app.model.BlockedContact;

/**
 * Shared state for one load of the blocked numbers, filled by ContactQuery and handed on by
 * ContactSubscriber when it completes.
 */
public class ContactLoader2 {

    public interface Callback {
        void onDone(ArrayList<BlockedContact> blockedContacts);
    }

    public final Activity activity;
    public final ArrayList<BlockedContact> blockedContacts = new ArrayList<>();

    public ContactLoader2(Activity activity) {
        this.activity = activity;
    }
}

package app.callerid;

import android.app.Activity;

import java.util.ArrayList;

import app.model.BlockedContact;

/**
 * Shared state for one load of the blocked numbers, filled by BlockedContactsQuery and handed on by
 * BlockedContactsObserver when it completes.
 */
public class BlockedContactsHolder {

    public interface Callback {
        void onDone(ArrayList<BlockedContact> blockedContacts);
    }

    /**
     * Used for the content resolver and for the contact lookups.
     */
    public final Activity activity;
    /**
     * The callback receives this same list, not a copy; the query adds to it in place.
     */
    public final ArrayList<BlockedContact> blockedContacts = new ArrayList<>();

    public BlockedContactsHolder(Activity activity) {
        this.activity = activity;
    }
}

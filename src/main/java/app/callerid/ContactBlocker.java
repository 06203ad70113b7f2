package app.callerid;

import android.app.Activity;

/**
 * The contact whose numbers BlockMapper blocks; BlockSubscriber calls back once they are.
 */
public class ContactBlocker {

    /**
     * Takes no arguments, so the caller must keep whatever it needs to react to the finished
     * block.
     */
    public interface BlockDoneCallback {
        void run();
    }

    public final Activity activity;
    public final String contactId;

    public ContactBlocker(Activity activity, String contactId) {
        this.activity = activity;
        this.contactId = contactId;
    }
}

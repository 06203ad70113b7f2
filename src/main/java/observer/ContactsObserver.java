package observer;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/** Watches the contacts provider and tells its listener "contact" on the main thread when it changes. */
public class ContactsObserver extends ContentObserver {

    public interface ContactsChangeListener {
        void onChange(String callOrContact);
    }

    private final ContactsChangeListener listener;

    public ContactsObserver(ContactsChangeListener listener) {
        // The main-looper handler runs onChange on the main thread, so the listener may touch
        // views.
        super(new Handler(Looper.getMainLooper()));
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        // selfChange is ignored, so every change is reported, including ones the app made itself.
        listener.onChange("contact");
    }
}

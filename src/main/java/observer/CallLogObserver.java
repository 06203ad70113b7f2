package observer;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/** Watches the call log and tells its listener "call" on the main thread when it changes. */
public class CallLogObserver extends ContentObserver {

    public interface CallLogChangeListener {
        void onChange(String callOrContact);
    }

    private final CallLogChangeListener listener;

    public CallLogObserver(CallLogChangeListener listener) {
        // The main-looper handler runs onChange on the main thread, so the listener may touch
        // views.
        super(new Handler(Looper.getMainLooper()));
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        // selfChange is ignored, so every change is reported, the app's own included.
        listener.onChange("call");
    }
}

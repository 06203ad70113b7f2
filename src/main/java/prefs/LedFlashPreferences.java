/*
 * Lazily creates one wrapper over the app.LedFlashPref file. It takes the application context from
 * ICallApplication, so getInstance needs no Context.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivevo.CallerId.application.ICallApplication;

/** The LED-flash settings file ("led_flash", "default_dailer_failed"), one instance over the app context. */
public class LedFlashPreferences {

    private static LedFlashPreferences instance;

    public final SharedPreferences preferences;
    /**
     * One editor shared by all callers: its changes are saved only after apply or commit.
     */
    public final SharedPreferences.Editor editor;

    private LedFlashPreferences(Context context) {
        preferences = context.getSharedPreferences("app.LedFlashPref", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Synchronized, so that two threads calling first at the same time cannot build two instances.
     */
    public static synchronized LedFlashPreferences getInstance() {
        if (instance == null) {
            instance = new LedFlashPreferences(ICallApplication.getContext());
        }
        return instance;
    }
}

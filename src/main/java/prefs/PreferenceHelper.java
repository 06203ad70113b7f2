package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one settings file, "app.VideoStatusPref". Callers read it under four field names
 * (preferences, prefs, sharedPreferences, pref): all are the same SharedPreferences.
 */
public class PreferenceHelper {

    public static final String FILE = "app.VideoStatusPref";

    public final SharedPreferences preferences;
    public final SharedPreferences prefs;
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences pref;
    /**
     * Each helper opens its own editor, and edits become visible only after apply or commit on it.
     */
    public final SharedPreferences.Editor editor;

    public PreferenceHelper(Context context) {
        // The application context keeps the helper from holding an activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        prefs = sharedPreferences = pref = preferences;
        editor = preferences.edit();
    }
}

package util;

import android.content.Context;
import android.preference.PreferenceManager;

/** String settings in the app's default preferences. */
public class PrefUtils {
    public static void putString(String key, String value, Context context) {
        // This is the default preferences file, not "app.VideoStatusPref". apply writes it in the
        // background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}

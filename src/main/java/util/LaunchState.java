package util;

import android.content.Context;

/** How far the first launch got: 0 until a language is picked in the picker, then 1 (the splash reads it). */
public class LaunchState {
    private static final String PREFS = "LaunchState";

    public static int get(Context context) {
        // The file name doubles as the key. An unset state reads 0, the first launch.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(PREFS, 0);
    }

    public static void set(Context context, int state) {
        // apply writes in the background, yet the value reads back at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(PREFS, state).apply();
    }
}

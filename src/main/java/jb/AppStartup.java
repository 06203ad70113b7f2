package jb;

import android.content.Context;

/** Start-up step the splash runs once ads are initialised; nothing of the tree needs more set up here. */
public class AppStartup {
    /**
     * Empty, and the context is never read, so any value may be passed.
     */
    public static void init(Context context) {
    }
}

package logging;

import android.util.Log;

/** Logs an ad or permission event: the prefix followed by the message, as an error under the tag. */
public class AdLogger {
    public static void log(StringBuilder prefix, String message, String tag) {
        // append writes into the caller's builder, so a reused prefix keeps earlier messages.
        Log.e(tag, prefix.append(message).toString());
    }
}

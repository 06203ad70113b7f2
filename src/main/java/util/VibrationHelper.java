package util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/** Vibrates the phone as feedback, one instance over the app context. */
public class VibrationHelper {

    private static VibrationHelper instance;

    private final Vibrator vibrator;

    private VibrationHelper(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static synchronized VibrationHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, never an activity.
            instance = new VibrationHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Vibrates {@code times} times for {@code duration} ms each, with pauses of the same length. */
    public void vibrate(long duration, int times) {
        // Element 0 stays 0, so vibration starts at once: times 2 and duration 100 give {0, 100,
        // 100, 100}.
        long[] pattern = new long[times * 2];
        for (int i = 1; i < pattern.length; i++) {
            pattern[i] = duration;
        }
        // -1 plays the pattern once, without repeating.
        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
    }
}

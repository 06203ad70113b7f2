/*
 * Formats elapsed milliseconds as a clock string and adds an hours field only when hours are
 * non-zero, e.g. 3,725,000 ms gives "01:02:05" and 65,000 ms gives "01:05".
 */
package app.phone;

import android.annotation.SuppressLint;

public class DurationFormatter
{
    @SuppressLint("DefaultLocale")
    public static String formatElapsed(long elapsed)
    {
        long totalSec = elapsed / 1000;
        long seconds = totalSec % 60;
        long minutes = (totalSec / 60) % 60;
        long hours = (totalSec / 3600) % 24;

        if (hours > 0)
        {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        else
        {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }
}

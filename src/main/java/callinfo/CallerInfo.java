package callinfo;

import android.graphics.Bitmap;

/**
 * The caller shown on the in-call screen: name, number and round photo.
 */
public class CallerInfo {

    /**
     * All fields start null and are set after construction.
     */
    public String name;
    public String number;
    public Bitmap photo;
}

package ads;

import android.graphics.drawable.ColorDrawable;

/** Styling handed to a native-ad template: its background colour, or null to keep the template's own. */
public class NativeStyles {
    /**
     * Starts null, so an unset style keeps the template's background.
     */
    public ColorDrawable backgroundColor;
}

package listeners;

import android.content.DialogInterface;

/**
 * Listener for a dialog's negative button: it does nothing more, since the button already closes
 * the dialog.
 */
public final class NegativeClickListeners implements DialogInterface.OnClickListener
{
    /**
     * The listener keeps no state, so one shared instance serves every dialog.
     */
    public static final NegativeClickListeners INSTANCE = new NegativeClickListeners();

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}

/*
 * Adapts a View click listener to a dialog button: it cancels the dialog, then calls the wrapped
 * listener with a null view, so that listener must not rely on its view argument.
 */
package app.phone;

import android.content.DialogInterface;
import android.view.View;

public class CancelListener implements DialogInterface.OnClickListener {

    public final View.OnClickListener listener;

    public CancelListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        listener.onClick(null);
    }
}

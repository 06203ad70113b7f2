package app.dialer.ui2;

import android.view.View;

/**
 * Hash key on the dialpad; appends "#" to the typed number.
 */
public class HashClickListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public HashClickListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        dialpad.appendDigit("#");
    }
}

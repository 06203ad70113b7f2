/*
 * Opens the speed dial dialog for key 9 on a long press. Returning true consumes the press, so no
 * click also fires.
 */
package app.dialer.ui2;

import android.view.View;

public class DialpadKey9LongClickListener implements View.OnLongClickListener {
    public final DialpadView dialpad;

    public DialpadKey9LongClickListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final boolean onLongClick(View view) {
        dialpad.showSpeedDialDialog("9");
        return true;
    }
}

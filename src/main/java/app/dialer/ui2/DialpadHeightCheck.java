/*
 * Reads the keypad layout's height and a padding of dpToPx(60), then posts
 * KeypadContainerHeightCheck with both values to the keypad container's message queue.
 */
package app.dialer.ui2;

import util.AppConstants;

public class DialpadHeightCheck implements Runnable {
    public final DialpadView dialpad;

    public DialpadHeightCheck(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void run() {
        int height = dialpad.keypadLayout.getHeight();
        int padding = AppConstants.dpToPx(60);
        dialpad.keypadContainer.post(new KeypadContainerHeightCheck(dialpad, height, padding));
    }
}

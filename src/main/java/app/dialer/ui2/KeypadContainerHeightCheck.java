/*
 * Compares the keypad height captured by DialpadHeightCheck with the container's current height.
 * Sets layoutReady once the keypad is taller by more than dpToPx(10) plus the padding.
 */
package app.dialer.ui2;

import com.mivevo.iosdialpad.activites.ss_SplashScreenActivity;

import util.AppConstants;

public class KeypadContainerHeightCheck implements Runnable {
    public final DialpadView owner;
    public final int height;
    public final int padding;

    public KeypadContainerHeightCheck(DialpadView owner, int height, int padding) {
        this.owner = owner;
        this.height = height;
        this.padding = padding;
    }

    @Override
    public final void run() {
        int heightDiff = height - owner.keypadContainer.getHeight();

        // For example, with a keypad of 900, a container of 650 and a threshold of 30 + 180, the
        // difference of 250 passes.
        if (heightDiff > (AppConstants.dpToPx(10) + padding)) {
            ss_SplashScreenActivity.ss_isNetworkAvailable(owner.activity);
            owner.layoutReady = true;
        }
    }
}

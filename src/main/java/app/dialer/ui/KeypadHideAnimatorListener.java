/*
 * Runs when the keypad slide-out ends. It hides the keypad view, shows the top layout, status text
 * and full-screen layout again, and sets keypadAnimating back to false on the shared DialerPanel.
 */
package app.dialer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class KeypadHideAnimatorListener extends AnimatorListenerAdapter {
    public final DialerPanel dialer;

    public KeypadHideAnimatorListener(DialerPanel dialerPanel) {
        this.dialer = dialerPanel;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        dialer.dialerView.setVisibility(View.GONE);
        dialer.topLayout.setVisibility(View.VISIBLE);
        dialer.statusText.setVisibility(View.VISIBLE);
        dialer.fullScreenLayout.setVisibility(View.VISIBLE);
        dialer.keypadAnimating = false;
    }
}

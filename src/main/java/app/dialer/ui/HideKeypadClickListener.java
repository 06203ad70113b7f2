/*
 * Slides the keypad view down out of sight over 200 ms when the hide text is clicked;
 * KeypadHideAnimatorListener then hides it and brings back the call screen. A null dialerView
 * makes the click do nothing.
 */
package app.dialer.ui;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class HideKeypadClickListener implements View.OnClickListener {
    public final DialerPanel dialer;

    public HideKeypadClickListener(DialerPanel dialerPanel) {
        this.dialer = dialerPanel;
    }

    @Override
    public final void onClick(View view) {
        if (dialer.dialerView != null) {
            YoYo.with(Techniques.SlideOutDown)
                    .withListener(new KeypadHideAnimatorListener(dialer))
                    .duration(200L)
                    .playOn(dialer.dialerView);
        }
    }
}

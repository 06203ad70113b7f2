/*
 * Opens the dialpad's copy/paste bubble. The bubble becomes visible on every tap, while the copy
 * button and its divider appear only when a number has been typed.
 */
package app.dialer.ui2;

import android.view.View;

public class CopyPastePopupListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public CopyPastePopupListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        // Copy options are only offered when a number has been entered
        if (dialpad.numberText.getText().toString().equals("")) {
            dialpad.copyButton.setVisibility(View.GONE);
            dialpad.dividerView.setVisibility(View.GONE);
        } else {
            dialpad.copyButton.setVisibility(View.VISIBLE);
            dialpad.dividerView.setVisibility(View.VISIBLE);
        }
        // Only the copy button and its divider are toggled; the other bubble contents keep their
        // current visibility.
        dialpad.bubbleView.setVisibility(View.VISIBLE);
    }
}

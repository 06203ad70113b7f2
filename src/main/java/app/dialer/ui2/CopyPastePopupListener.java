package app.dialer.ui2;

import android.view.View;

/**
 * Opens the copy and paste popup for the number field.
 */
public class CopyPastePopupListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public CopyPastePopupListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        DialpadView owner = dialpad;
        // Copy options are only offered when a number has been entered
        if (owner.numberText.getText().toString().equals("")) {
            owner.copyButton.setVisibility(View.GONE);
            owner.dividerView.setVisibility(View.GONE);
        } else {
            owner.copyButton.setVisibility(View.VISIBLE);
            owner.dividerView.setVisibility(View.VISIBLE);
        }
        owner.bubbleView.setVisibility(View.VISIBLE);
    }
}

/*
 * Closes the dialpad popup bubble and copies the typed number to the clipboard under the label
 * "phoneNumber" through GeneralUtils.
 */
package app.dialer.ui2;

import android.view.View;

import app.phone.GeneralUtils;

public class CopyNumberClickListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public CopyNumberClickListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        dialpad.bubbleView.setVisibility(View.GONE);
        GeneralUtils.copyToClipboard(dialpad.activity, "phoneNumber", dialpad.numberText.getText().toString());
    }
}

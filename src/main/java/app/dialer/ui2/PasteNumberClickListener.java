/*
 * Closes the popup bubble and pastes the clipboard's first item into the dialpad. Each character
 * goes through toKeypadDigit, and the joined result is passed to setNumber.
 */
package app.dialer.ui2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

public class PasteNumberClickListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public PasteNumberClickListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        dialpad.bubbleView.setVisibility(View.GONE);
        try {
            ClipData primaryClip = ((ClipboardManager) dialpad.activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
            int i = 0;
            // A missing or empty clip throws here; the broad catch below only prints the error, so
            // the number stays unchanged.
            ClipData.Item item = primaryClip.getItemAt(0);
            // Items without text, such as a bare URI, are skipped.
            if (item.getText() != null) {
                String text = item.getText().toString();
                StringBuilder builder = new StringBuilder();
                for (; i < text.length(); i++) {
                    builder.append(dialpad.toKeypadDigit(String.valueOf(text.charAt(i))));
                }
                dialpad.setNumber(builder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

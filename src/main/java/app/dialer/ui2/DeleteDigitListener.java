/*
 * Deletes the last character of the dialpad number and is the target RepeatingTouchListener calls
 * while the clear button is held. When updateUI is true it also hides the bubble and refreshes the
 * contact name for the shortened number. Emptying the field hides the clear button and the name.
 */
package app.dialer.ui2;

import android.view.View;
import android.widget.TextView;

import app.phone.RepeatingTouchListener;

public class DeleteDigitListener implements RepeatingTouchListener.RepeatTarget {
    public final DialpadView dialpad;

    public DeleteDigitListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public void onBackspace(boolean updateUI) {
        if (updateUI) {
            dialpad.bubbleView.setVisibility(View.GONE);
        }

        TextView numberText = dialpad.numberText;
        String currentText = numberText.getText().toString();
        // "123" becomes "12"; an empty field stays "", so repeats past the first character change
        // nothing more.
        String result = (currentText != null && currentText.length() > 0)
                ? currentText.substring(0, currentText.length() - 1)
                : "";

        if (updateUI) {
            dialpad.updateContactName(result);
        }

        // INVISIBLE keeps the name line's space, so the layout does not shift.
        if (result.equals("") && dialpad.clearButton.getVisibility() == View.VISIBLE) {
            dialpad.clearButton.setVisibility(View.GONE);
            dialpad.contactNameText.setVisibility(View.INVISIBLE);
        }

        numberText.setText(result);
    }
}

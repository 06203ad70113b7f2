/*
 * Handles the dialpad's call button. With a typed number it hides the bubble and places the call
 * through CallUtils with a SIM choice. With an empty field it places no call and instead copies
 * the first entry of the all-calls recent list into the field.
 */
package app.dialer.ui2;

import android.view.View;

import app.phone.CallUtils;
import app.ui.RecentCallsAdapter;

public class CallButtonClickListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public CallButtonClickListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        dialpad.bubbleView.setVisibility(View.GONE);

        String number = dialpad.numberText.getText().toString();

        if (!number.equals("")) {
            CallUtils.callWithSimChoice(dialpad.activity, number);
        } else {
            RecentCallsAdapter adapter = dialpad.recentCalls.adapterAll;
            // A missing or empty adapter leaves the field empty and does nothing more.
            if (adapter != null && adapter.getItemCount() > 0) {
                String lastNumber = adapter.items.get(0).number;

                dialpad.numberText.setText(lastNumber);
                dialpad.updateContactName(lastNumber);

                if (dialpad.clearButton.getVisibility() == View.GONE) {
                    dialpad.clearButton.setVisibility(View.VISIBLE);
                    dialpad.contactNameText.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

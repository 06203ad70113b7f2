/*
 * Dialog button handler that dismisses the dialog and hands the typed message to the callback, but
 * only when the message contains non-whitespace text.
 */
package app.phone;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

public class MessageInputListener implements DialogInterface.OnClickListener {

    public final EditText editText;
    public final Dialogs.StringCallback callback;

    public MessageInputListener(EditText editText, Dialogs.StringCallback callback) {
        this.editText = editText;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String message = editText.getText().toString();

        // Blank or whitespace-only input, such as three spaces, sets an error on the field and
        // skips the callback.
        if (TextUtils.isEmpty(message) || TextUtils.getTrimmedLength(message) == 0) {
            editText.setError("Please enter message");
            return;
        }

        dialog.dismiss();
        callback.onString(message);
    }
}

/*
 * View click handler for a phone-entry dialog. It validates the typed number and, only when the
 * number is valid, dismisses the dialog and hands the number to the callback. Invalid input leaves
 * the dialog open with an error on the input layout.
 */
package app.phone;

import android.app.AlertDialog;
import android.util.Patterns;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class PhoneInputListener implements View.OnClickListener {

    public final TextInputEditText editText;
    public final TextInputLayout inputLayout;
    public final AlertDialog dialog;
    public final Dialogs.StringCallback callback;

    public PhoneInputListener(
            TextInputEditText editText,
            TextInputLayout inputLayout,
            AlertDialog dialog,
            Dialogs.StringCallback callback
    ) {
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        String phone = editText.getEditableText().toString();

        // Patterns.PHONE must match the whole string: 12345 passes, while abc or an empty field
        // fails and shows the error.
        if (!Patterns.PHONE.matcher(phone).matches()) {
            inputLayout.setError("Please enter valid mobile number");
            return;
        }

        dialog.dismiss();
        callback.onString(phone);
    }
}

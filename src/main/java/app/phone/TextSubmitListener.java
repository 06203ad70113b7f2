/*
 * Click handler bound to one fixed text. It reports that text to the callback and then dismisses
 * the bottom sheet, so the callback runs while the sheet is still showing.
 */
package app.phone;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class TextSubmitListener implements View.OnClickListener {

    public final Dialogs.StringCallback callback;
    public final String text;
    public final BottomSheetDialog dialog;

    public TextSubmitListener(Dialogs.StringCallback callback, String text, BottomSheetDialog dialog) {
        this.callback = callback;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        callback.onString(text);
        dialog.dismiss();
    }
}

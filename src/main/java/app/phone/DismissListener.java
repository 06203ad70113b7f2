/*
 * Closes the given AlertDialog when a view is clicked and takes no other action.
 */
package app.phone;

import android.app.AlertDialog;
import android.view.View;

public class DismissListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

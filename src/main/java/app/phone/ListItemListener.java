/*
 * Dialog list handler that maps the tapped index to its string in items, passes that string to the
 * callback and then dismisses the dialog. An index outside items throws IndexOutOfBoundsException.
 */
package app.phone;

import android.content.DialogInterface;

import java.util.ArrayList;

import app.phone.Dialogs.StringCallback;

public class ListItemListener implements DialogInterface.OnClickListener {

    public final ArrayList<String> items;
    public final StringCallback callback;

    public ListItemListener(ArrayList<String> items,StringCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        callback.onString(items.get(item));
        dialog.dismiss();
    }
}

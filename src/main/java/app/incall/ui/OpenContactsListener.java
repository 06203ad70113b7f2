/*
 * Opens the main dialer screen with a boolean extra asking it to show contacts; used by the
 * contacts button of the two-call layout.
 */
package app.incall.ui;

import android.content.Intent;
import android.view.View;

import com.mivevo.iosdialpad.activites.ss_MainActivity;

public class OpenContactsListener implements View.OnClickListener {

    public final InCallController controller;

    public OpenContactsListener(InCallController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.activity.startActivity(new Intent(controller.activity, ss_MainActivity.class).putExtra("checkContacts", true));
    }
}

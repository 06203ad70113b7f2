/*
 * Handles the add-call button by opening the main dialer screen, with a boolean extra that marks
 * the launch as adding another call to the current one.
 */
package app.incall.ui;

import android.content.Intent;
import android.view.View;

import com.mivevo.iosdialpad.activites.ss_MainActivity;

public class AddCallListener implements View.OnClickListener {

    public final InCallController controller;

    public AddCallListener(InCallController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.activity.startActivity(new Intent(controller.activity, ss_MainActivity.class).putExtra("checkAddCall", true));
    }
}

package app.incall.ui;

import android.content.Intent;
import android.view.View;

import com.mivevo.iosdialpad.activites.ss_MainActivity;

/**
 * Opens the main activity with the "checkContacts" extra set to true.
 */
public class OpenContactsListener implements View.OnClickListener {

    public final InCallController holder;

    public OpenContactsListener(InCallController holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.activity.startActivity(new Intent(holder.activity, ss_MainActivity.class).putExtra("checkContacts", true));
    }
}

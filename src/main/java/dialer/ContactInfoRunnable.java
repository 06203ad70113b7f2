package dialer;

import android.net.Uri;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.main.ss_ParentCallActivity;

/**
 * Shows the looked-up caller on the call screen: the name (or the number when it has none), the
 * number (or the SIM's label), the SIM icon and the contact photo.
 */
public class ContactInfoRunnable implements Runnable {

    public final ss_ParentCallActivity activity;
    public final String name;
    public final String number;
    public final String photoUri;

    public ContactInfoRunnable(ss_ParentCallActivity activity, String name, String number, String photoUri) {
        this.activity = activity;
        this.name = name;
        this.number = number;
        this.photoUri = photoUri;
    }

    @Override
    public void run() {
        // With no contact name the number moves to the first line, and the second shows the SIM's
        // label rather than repeating it.
        activity.contactNameText.setText(name != null ? name : number);
        activity.contactNumberText.setText(name != null ? number : activity.phoneAccountLabel);
        activity.phoneAccountImage.setImageDrawable(activity.phoneAccountIcon);
        if (photoUri != null) {
            // Sets views, so this must run on the main thread.
            activity.userImage.setImageURI(Uri.parse(photoUri));
        } else {
            // Resetting here keeps an earlier caller's photo from staying on screen.
            activity.userImage.setImageResource(R.drawable.contdefault);
        }
    }
}

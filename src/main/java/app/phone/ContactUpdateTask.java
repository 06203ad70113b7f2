/*
 * Fills one caller row with a contact name and photo from values looked up earlier. Because it
 * touches views, it is posted to the UI thread with runOnUiThread, as the conference sheet in
 * Dialogs does.
 */
package app.phone;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.contacts.dialpad.callerid.phonebook.R;
import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactUpdateTask implements Runnable {

    public final String name;
    public final MaterialTextView nameView;
    public final String number;
    public final String photoUri;
    public final Activity activity;
    public final CircleImageView image;

    public ContactUpdateTask(
            String name,
            MaterialTextView nameView,
            String number,
            String photoUri,
            Activity activity,
            CircleImageView image
    ) {
        this.name = name;
        this.nameView = nameView;
        this.number = number;
        this.photoUri = photoUri;
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void run() {
        // A number with no matching contact shows the number itself.
        if (name != null) {
            nameView.setText(name);
        } else {
            nameView.setText(number);
        }

        // Glide loads and center-crops the photo asynchronously; with no photo, the default
        // contact drawable is set instead.
        if (photoUri != null) {
            Glide.with(activity)
                    .asBitmap()
                    .load(photoUri)
                    .centerCrop()
                    .into(image);
        } else {
            image.setImageResource(R.drawable.contdefault);
        }
    }
}

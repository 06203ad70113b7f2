/*
 * Holds the state and widgets of the fake-call settings screen and wires up its listeners. The
 * constructor looks up the views in the given activity and fills the name, number and photo from
 * stored preferences. It then attaches watchers and click listeners that each keep a reference
 * back to this object. Those helpers read and write its public fields directly, so contactName,
 * contactNumber and photo are state shared by the picker callbacks, the background photo loader
 * and the save action.
 */
package app.dialer.ui2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_FakeCallSettingActivity;
import com.mivevo.iosdialpad.views.ss_CircularContactView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import prefs.PreferenceHelper;
import launcher.ActivityResultLauncherHolder;

import java.util.Locale;

public class FakeCallSettingsView {
    public final MaterialTextView titleView;
    public ss_CircularContactView photoView;
    public AppCompatImageView editPhotoButton;
    public MaterialButton deleteButton;
    public AppCompatEditText nameInput;
    public AppCompatEditText numberInput;
    public RelativeLayout contactLayout;
    /**
     * Written by the constructor and by PhotoLoader on a worker thread; SaveClickListener writes
     * an image file only when this is non-null.
     */
    public Bitmap photo;
    public boolean hasPhoto;
    public String contactName;
    public String contactNumber;
    public final PreferenceHelper prefs;
    public final ss_FakeCallSettingActivity activity;

    /**
     * Shared launcher whose callback field is replaced before each launch, as ImageSelectResult
     * does for the crop step.
     */
    public final ActivityResultLauncherHolder<Intent, ActivityResult> pickerLauncher;

    public FakeCallSettingsView(ss_FakeCallSettingActivity settingActivity, MaterialTextView title, PreferenceHelper storedPrefs, ActivityResultLauncherHolder<Intent, ActivityResult> launcher){
        hasPhoto = false;
        contactName = null;
        contactNumber = null;
        activity = settingActivity;
        titleView = title;
        prefs = storedPrefs;
        pickerLauncher = launcher;

        photoView = activity.findViewById(R.id.iv_photo);
        editPhotoButton = activity.findViewById(R.id.iv_edit);
        deleteButton = activity.findViewById(R.id.btn_delete);
        nameInput = activity.findViewById(R.id.edt_name);
        numberInput = activity.findViewById(R.id.edt_number);
        contactLayout = activity.findViewById(R.id.loutChooseContact);

        photoView.setTextSizeSp(33.0F);

        SharedPreferences savedPrefs = prefs.preferences;
        // The defaults "Name" and "Number" show until the user saves or picks a contact.
        contactName = savedPrefs.getString("PREF_FC_NAME", "Name");
        contactNumber = savedPrefs.getString("PREF_FC_NUMBER", "Number");

        nameInput.setText(contactName);
        numberInput.setText(contactNumber);
        // The avatar shows the first letter of the name, upper-cased in the device locale; for
        // example, "alice" gives "A". An empty name shows no letter.
        photoView.showText(TextUtils.isEmpty(contactName) ? "" : contactName.substring(0,1).toUpperCase(Locale.getDefault()), ResourcesCompat.getColor(activity.getResources(), R.color.img_back_color, null));
        String photoPath = savedPrefs.getString("PREF_FC_IMAGE", null);
        hasPhoto = (photoPath != null);
        // A stored path means a photo was saved earlier; it is decoded synchronously here, unlike
        // a picked contact's thumbnail, which loads on a worker thread.
        if (photoPath == null) {
            photo = null;
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            photo = BitmapFactory.decodeFile(photoPath);
            photoView.setImageBitmap(photo);
        }
        // Each watcher and listener receives this object so it can update the fields above; the
        // title view acts as the save button.
        nameInput.addTextChangedListener(new CallerNameTextWatcher(this));
        numberInput.addTextChangedListener(new CallerNumberTextWatcher(this));
        titleView.setOnClickListener(new SaveClickListener(this));
        editPhotoButton.setOnClickListener(new PhotoPickClickListener(this));
        deleteButton.setOnClickListener(new DeletePhotoClickListener(this));
        contactLayout.setOnClickListener(new OpenFavoritesClickListener(this));

    }
}

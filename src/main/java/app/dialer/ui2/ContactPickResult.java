/*
 * Handles the result of a contact pick for the fake-call settings screen. On an OK result that
 * carries data, it copies the "name" and "number" extras into the settings view's fields and text
 * inputs. It then either loads the "thumb" photo on a background thread or clears the photo and
 * hides the delete button.
 */
package app.dialer.ui2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;

import launcher.ActivityResultLauncherHolder;

public class ContactPickResult implements ActivityResultLauncherHolder.ResultCallback {
    public final FakeCallSettingsView owner;

    public ContactPickResult(FakeCallSettingsView parent){
        owner = parent;
    }

    @Override
    public void onResult(Object result) {
        ActivityResult activityResult = (ActivityResult)result;
        Intent data = activityResult.getData();
        if((activityResult.getResultCode() == Activity.RESULT_OK)&&(data != null))
        {

            // getStringExtra returns null for an absent extra, so the fields and inputs can end up
            // holding null.
            owner.contactName = data.getStringExtra("name");
            owner.contactNumber = data.getStringExtra("number");
            String photoPath = data.getStringExtra("thumb");

            owner.hasPhoto = (photoPath != null);

            owner.nameInput.setText(owner.contactName);
            owner.numberInput.setText(owner.contactNumber);

            if(owner.hasPhoto){

                // PhotoLoader blocks while loading, so it runs off the UI thread and later posts
                // FakeCallPhotoUpdater back to the UI thread.
                new Thread(new PhotoLoader(owner, photoPath)).start();

            }else {

                owner.photo = null;
                owner.deleteButton.setVisibility(View.GONE);

            }



        }
    }

}

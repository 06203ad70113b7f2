/*
 * Handles the result of the image selector. On an OK result whose "selector_results" extra holds
 * an image path, it starts a square, oval crop of that image and reuses the shared picker launcher
 * to receive the crop result. A missing path shows a "no image" toast; a cancelled result or
 * missing data does nothing.
 */
package app.dialer.ui2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.contacts.dialpad.callerid.phonebook.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import androidx.activity.result.ActivityResult;

import launcher.ActivityResultLauncherHolder;

import java.io.File;
import java.io.IOException;

public class ImageSelectResult implements ActivityResultLauncherHolder.ResultCallback {
    public final FakeCallSettingsView owner;
    public ImageSelectResult(FakeCallSettingsView parent){
        owner = parent;
    }

    @Override
    public void onResult(Object result) {

        ActivityResult activityResult = (ActivityResult)result;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                String imagePath = intent.getStringExtra("selector_results");
                if (imagePath != null) {
                    try {
                        // The crop output goes to a fixed file in app-private storage and is
                        // overwritten on each pick; createNewFile leaves an existing file in
                        // place.
                        File tempFile = new File(owner.activity.getFilesDir(), "fake_call_image_temp.jpg");
                        tempFile.createNewFile();

                        ActivityResultLauncherHolder<Intent, ActivityResult> launcher = owner.pickerLauncher;

                        CropImage.ActivityBuilder cropBuilder = CropImage.activity(Uri.parse(imagePath));
                        // A 1:1 aspect ratio keeps the cropped image square.
                        cropBuilder.setAspectRatio(1, 1);
                        cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
                        cropBuilder.setCropShape(CropImageView.CropShape.OVAL);
                        cropBuilder.setOutputUri(Uri.fromFile(tempFile));

                        Intent cropIntent = cropBuilder.getIntent(owner.activity);

                        // The callback must be replaced before launching because this same
                        // launcher delivered the current result; ImageResultCallback then handles
                        // the cropped image.
                        launcher.callback = new ImageResultCallback(owner);
                        launcher.launcher.launch(cropIntent, null);

                    } catch (IOException e) {
                        // If the temp file cannot be created, the crop is never started and the
                        // user sees no message.
                        e.printStackTrace();
                    }
                } else {

                    Toast.makeText(owner.activity, owner.activity.getString(R.string.no_image), Toast.LENGTH_SHORT).show();

                }
            }
        }

    }

}

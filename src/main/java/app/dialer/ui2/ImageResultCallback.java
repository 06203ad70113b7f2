/*
 * Receives the image picker's result for the fake-call settings. It reads the crop result from the
 * returned intent and decodes the cropped file at its path into a bitmap. When decoding succeeds,
 * it shows the bitmap, reveals the delete button and sets hasPhoto, which stops the name watcher
 * from drawing initials.
 */
package app.dialer.ui2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.theartofdev.edmodo.cropper.CropImage;

import launcher.ActivityResultLauncherHolder;

public class ImageResultCallback implements ActivityResultLauncherHolder.ResultCallback {
    public final FakeCallSettingsView settingsView;

    public ImageResultCallback(FakeCallSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public final void onResult(Object result) {
        // The launcher hands over an untyped Object, and this cast expects an ActivityResult.
        ActivityResult data = (ActivityResult) result;
        // A cancelled result or one with no data leaves the current photo as it is.
        if (data.getResultCode() != Activity.RESULT_OK || data.getData() == null) return;

        CropImage.ActivityResult cropResult = CropImage.getActivityResult(data.getData());
        Bitmap bitmap = BitmapFactory.decodeFile(cropResult.getUri().getPath());

        // photo takes the decoded value even when it is null; the preview, the delete button and
        // hasPhoto change only for a real bitmap.
        settingsView.photo = bitmap;
        if (bitmap != null) {
            settingsView.photoView.setImageBitmap(bitmap);
            settingsView.deleteButton.setVisibility(View.VISIBLE);
            settingsView.hasPhoto = true;
        }
    }
}

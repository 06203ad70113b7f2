/*
 * Loads a photo path into a bitmap with Glide on a worker thread, stores it in the settings view,
 * then hands display back to the UI thread.
 */
package app.dialer.ui2;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

public class PhotoLoader implements Runnable {
    public final FakeCallSettingsView owner;
    public final String path;

    public PhotoLoader(FakeCallSettingsView parent, String photoPath){
        owner = parent;
        path = photoPath;

    }

    @Override
    public void run(){

        try {
            // Blocks this worker thread until the bitmap is loaded at its original size
            owner.photo = Glide.with(owner.activity)
                    .asBitmap().load(path).submit().get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            // Clearing photo on failure makes the updater hide the delete button rather than show
            // a stale image.
            owner.photo = null;
        }
        // View changes must run on the UI thread, so the update is posted even after a failure.
        owner.activity.runOnUiThread(new FakeCallPhotoUpdater(owner));
    }
}

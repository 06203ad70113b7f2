/*
 * Runs on the UI thread after a background photo load and either shows the loaded bitmap or hides
 * the delete button.
 */
package app.dialer.ui2;

import android.view.View;

public class FakeCallPhotoUpdater implements Runnable{
    public final FakeCallSettingsView owner;
    public FakeCallPhotoUpdater(FakeCallSettingsView parent){
        owner = parent;
    }

    @Override
    public void run() {
        if(owner.photo != null) {
            owner.photoView.setImageBitmap(owner.photo);
            owner.deleteButton.setVisibility(View.VISIBLE);
        } else {
            // A failed load leaves photo null, so there is nothing to delete.
            owner.deleteButton.setVisibility(View.GONE);
        }
    }
}

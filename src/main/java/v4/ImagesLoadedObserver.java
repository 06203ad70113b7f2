/*
 * Receives completion of the loader's empty Observable and only then touches views, so it must be
 * observed on the main thread. onComplete reads selectedFolder, which the loader set to all
 * images. It hands that folder's list to the adapter and shows the empty message when there are no
 * images.
 */
package v4;

import android.util.Log;
import android.view.View;

import com.mivevo.iosdialpad.customGallery.ss_ImagesSelectorActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import w4.FolderInfo;

/** Shows the loaded "all images" folder in the picker's grid once the loader is done. */
public class ImagesLoadedObserver implements Observer<Object> {
    public final ss_ImagesSelectorActivity activity;

    public ImagesLoadedObserver(ss_ImagesSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object value) {
    }

    @Override
    public void onError(Throwable error) {
        // On error the grid is left as it was, and nothing is shown to the user.
        Log.e("ImageSelector", "loading images failed", error);
    }

    @Override
    public void onComplete() {
        FolderInfo all = activity.folderRepository.selectedFolder;
        // The adapter receives the folder's list itself, not a copy.
        activity.imageAdapter.items = all.images;
        activity.imageAdapter.notifyDataSetChanged();
        activity.emptyMessage.setVisibility(all.images.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

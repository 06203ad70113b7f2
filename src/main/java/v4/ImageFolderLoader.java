/*
 * Used as an RxJava Function that returns an ObservableSource. apply queries MediaStore images,
 * builds FolderInfo objects and stores them in the activity's folderRepository. It returns an
 * empty Observable, so downstream sees only completion; ImagesLoadedObserver reacts to that
 * completion by showing the grid. The work touches the repository, not views, which lets it run
 * off the main thread.
 */
package v4;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.customGallery.ss_ImagesSelectorActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import w4.FolderInfo;
import w4.ImageItem;

/**
 * The picker's loader (run off the main thread): reads the phone's images, newest first, into an
 * "all images" folder and one folder per bucket, and makes "all images" the chosen folder.
 */
public class ImageFolderLoader implements Function<Object, ObservableSource<Object>> {
    public final ss_ImagesSelectorActivity activity;

    public ImageFolderLoader(ss_ImagesSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public ObservableSource<Object> apply(Object ignored) {
        String allImages = activity.getString(R.string.all_images);
        // Its key is the label itself, since this folder has no bucket id.
        FolderInfo all = new FolderInfo(allImages, allImages);
        // LinkedHashMap keeps buckets in the order first met. Rows come newest first, so buckets
        // are ordered by their newest image.
        Map<String, FolderInfo> buckets = new LinkedHashMap<>();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = activity.getContentResolver()
                .query(images, activity.imageProjection, null, null, "date_added DESC")) {
            // A null cursor just yields no images, and try-with-resources skips close for a null
            // resource.
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                // Each item holds a content URI string built from the row id, not a file path.
                ImageItem item = new ImageItem(ContentUris.withAppendedId(images, id).toString());
                all.images.add(item);
                String bucket = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
                // The bucket's name is read only for the first image of each bucket.
                if (!buckets.containsKey(bucket)) {
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                    buckets.put(bucket, new FolderInfo(bucket, name));
                }
                // The same ImageItem object sits in both the all-images folder and its bucket.
                buckets.get(bucket).images.add(item);
            }
        }
        activity.folderRepository.folders.add(all);
        activity.folderRepository.folders.addAll(buckets.values());
        // Set only after the lists are filled, so an observer reading it on completion finds it
        // complete.
        activity.folderRepository.selectedFolder = all;
        return Observable.empty();
    }
}

package app.ui;

import android.content.Intent;
import android.view.View;

import com.mivevo.iosdialpad.activites.ss_PreviewSetActivity;

import java.util.Objects;

/**
 * Click handler for one grid cell: cell 0 opens the system image picker, every other cell opens
 * the preview screen for that cell's image.
 */
public class ImageClickListener implements View.OnClickListener {
    public final ImageGridAdapter adapter;
    public final ImageGridAdapter.ImageViewHolder holder;
    public ImageClickListener(ImageGridAdapter adapter, ImageGridAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
        // Position 0 is reserved for the gallery tile, so it never indexes the thumbnail list as a
        // real image.
        if (holder.getAdapterPosition() == 0) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            adapter.activity.startActivityForResult(intent, 40);
            return;
        }
        String thumb = adapter.thumbnails.get(holder.getAdapterPosition());
        // Keeps the file name after the last slash, e.g. "a/b/clip.jpg" gives "clip.jpg".
        String fileName = thumb.substring(thumb.lastIndexOf('/') + 1);
        // The extension is cut off: "clip.jpg" gives "clip". A name with no dot makes lastIndexOf
        // return -1 and substring throw.
        String title = fileName.substring(0, fileName.lastIndexOf('.'));
        Intent intent = new Intent(adapter.activity, ss_PreviewSetActivity.class);
        intent.putExtra("title", title);
        // paths must stay index-aligned with thumbnails, since the same position reads both lists.
        intent.putExtra("path", adapter.paths.get(holder.getAdapterPosition()));
        intent.putExtra("thumb", thumb);
        intent.putExtra("ContactNumber", adapter.contactNumber);
        intent.putExtra("ext", ".jpg");
        adapter.activity.startActivityForResult(intent, 9);
    }
}

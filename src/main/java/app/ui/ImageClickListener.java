package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivevo.iosdialpad.activites.ss_PreviewSetActivity;

import java.util.Objects;

/**
 * Click handler for one grid cell: cell 0 opens the system image picker, every other cell opens
 * the preview screen for that cell's image.
 */
public class ImageClickListener implements View.OnClickListener {
    public final ImageGridAdapter adapter;
    public final ImageGridAdapter.ImageViewHolder holder;
    public ImageClickListener(ImageGridAdapter adapter, ImageGridAdapter.ImageViewHolder imageViewHolder) {
        this.adapter = adapter;
        this.holder = imageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ImageGridAdapter imageGridAdapter = adapter;
        RecyclerView.ViewHolder viewHolder = holder;
        Objects.requireNonNull(imageGridAdapter);
        // Position 0 is reserved for the gallery tile, so it never indexes the thumbnail list as a
        // real image.
        if (viewHolder.getAdapterPosition() == 0) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            imageGridAdapter.activity.startActivityForResult(intent, 40);
            return;
        }
        String thumb = imageGridAdapter.thumbnails.get(viewHolder.getAdapterPosition());
        // 47 is '/', so this keeps the file name after the last slash, e.g. "a/b/clip.jpg" gives
        // "clip.jpg".
        String fileName = thumb.substring(thumb.lastIndexOf(47) + 1);
        // 46 is '.', so the extension is cut off: "clip.jpg" gives "clip". A name with no dot
        // makes lastIndexOf return -1 and substring throw.
        String title = fileName.substring(0, fileName.lastIndexOf(46));
        Intent intent2 = new Intent(imageGridAdapter.activity, ss_PreviewSetActivity.class);
        intent2.putExtra("title", title);
        // paths must stay index-aligned with thumbnails, since the same position reads both lists.
        intent2.putExtra("path", imageGridAdapter.paths.get(viewHolder.getAdapterPosition()));
        intent2.putExtra("thumb", thumb);
        intent2.putExtra("ContactNumber", imageGridAdapter.contactNumber);
        intent2.putExtra("ext", ".jpg");
        imageGridAdapter.activity.startActivityForResult(intent2, 9);
    }
}

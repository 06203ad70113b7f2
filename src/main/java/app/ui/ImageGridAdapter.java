/*
 * Shows a grid of image tiles in which position 0 is a fixed gallery tile and every other position
 * loads its thumbnail with Glide. thumbnails and paths are parallel lists read by the same index,
 * and ImageClickListener uses the holder's position to choose between opening the gallery and
 * previewing a path. A tile whose thumbnail equals the saved "videoThumb" preference shows its
 * default marker; the gallery tile shows it when the saved value contains "fromGallery".
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import java.util.ArrayList;

import util.AppConstants;
import prefs.PreferenceHelper;

public class ImageGridAdapter extends RecyclerView.Adapter {
    /**
     * One entry per tile; the entry at index 0 is read but not loaded, since that tile always
     * shows the gallery icon.
     */
    public final ArrayList<String> thumbnails;
    public final PreferenceHelper preferences;
    public final Activity activity;
    /**
     * Full-size paths in the same order as thumbnails, read by index when a tile is tapped.
     */
    public final ArrayList<String> paths;
    public String contactNumber;

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public final AspectRatioFrameLayout frameLayout;
        public final CardView cardView;
        public final ImageView imageView;
        public final LinearLayout defaultLayout;
        public ImageViewHolder(View view) {
            super(view);
            frameLayout = view.findViewById(R.id.rootLayout);
            cardView = view.findViewById(R.id.loutImageView);
            imageView = view.findViewById(R.id.imageView);
            defaultLayout = view.findViewById(R.id.loutDefault);
        }
    }

    public ImageGridAdapter(Activity activity, ArrayList<String> thumbnails, ArrayList<String> paths, String contactNumber) {
        this.activity = activity;
        this.thumbnails = thumbnails;
        this.preferences = new PreferenceHelper(activity);
        this.paths = paths;
        this.contactNumber = contactNumber;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        // 0.5625 is 9/16, so each tile is nine units wide for every sixteen tall.
        imageViewHolder.frameLayout.setAspectRatio(0.5625f);
        String thumb = this.thumbnails.get(position);
        // Hidden on every bind because holders are recycled; only a matching tile turns it back
        // on.
        imageViewHolder.defaultLayout.setVisibility(View.GONE);
        String savedThumb = this.preferences.sharedPreferences.getString("videoThumb", null);
        if (position != 0) {
            ImageView imageView = imageViewHolder.imageView;
            // thumbnail(0.01f) shows a preview at one percent of the size first, and the
            // placeholder fills the tile until any image arrives.
            com.bumptech.glide.Glide.with(imageView.getContext()).asBitmap().load(thumb).apply(AppConstants.cacheAllOptions).thumbnail(0.01f).centerCrop().placeholder(R.drawable.background_set_all).into(imageView);
            if (savedThumb != null && savedThumb.equals(thumb)) {
                imageViewHolder.defaultLayout.setVisibility(View.VISIBLE);
                // A match also stores result=true and listData="nothing", each committed
                // synchronously, and this repeats every time the matching tile is bound.
                this.preferences.editor.putBoolean("result", true);
                this.preferences.editor.commit();
                this.preferences.editor.putString("listData", "nothing");
                this.preferences.editor.commit();
            }
        } else {
            // The gallery tile gets a yellow background behind the gallery icon instead of a
            // loaded image.
            imageViewHolder.imageView.setBackgroundColor(Color.YELLOW);
            imageViewHolder.imageView.setImageResource(R.drawable.ic_gallary);
            if (savedThumb != null && savedThumb.contains("fromGallery")) {
                imageViewHolder.defaultLayout.setVisibility(View.VISIBLE);
            }
        }
        // A new listener is attached on each bind; it reads the holder's current position only
        // when tapped.
        imageViewHolder.cardView.setOnClickListener(new ImageClickListener(this, imageViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(activity).inflate(R.layout.image_rv, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }
}

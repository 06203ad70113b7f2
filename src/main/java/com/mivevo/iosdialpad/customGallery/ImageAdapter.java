/*
 * Binds a list of ImageItem entries to grid cells inflated from one layout. Each cell loads the
 * image at the item's path through ImageLoader and gets an ImageClickListener that reports the
 * choice through the activity. The owning activity replaces the public items list when the folder
 * changes and then calls notifyDataSetChanged, so the item count and binding read the new list.
 */
package com.mivevo.iosdialpad.customGallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.phone.ImageLoader;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.views.ss_AspectRatioRelativeLayout;

import java.util.List;
import java.util.Objects;

import v4.FolderChangeListener;

import w4.ImageItem;
import w4.ImageListContent;

public class ImageAdapter extends RecyclerView.Adapter {
    /**
     * Typed as the empty marker interface, but ImageClickListener casts it to
     * ss_ImagesSelectorActivity, so any other implementation throws ClassCastException on the
     * first tap.
     */
    public final ImageSelectListener clickListener;
    /**
     * Reassigned directly by the activity on a folder change; whoever assigns it must then call
     * notifyDataSetChanged.
     */
    public List<ImageItem> items;
    public final FolderChangeListener listener;

    public interface ImageSelectListener {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        // Tags the root with its holder so code that has only the view can get the holder back.
        imageViewHolder.rootView.setTag(imageViewHolder);
        ImageItem item = items.get(position);
        ImageLoader.load(imageViewHolder.imageView, item.path);
        // A new listener on each bind captures the current item, so a recycled cell reports the
        // image it now shows.
        imageViewHolder.rootView.setOnClickListener(new ImageClickListener(this, item));
        // Throws NullPointerException during binding when the adapter was built without a folder
        // listener.
        Objects.requireNonNull(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_image_item, parent, false));
    }

    public ImageAdapter(Context context, List<ImageItem> items, ImageListContent imageListContent, FolderChangeListener listener, ImageSelectListener clickListener) {
        this.items = items;
        this.listener = listener;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.imageView = view.findViewById(R.id.image_drawee);
            ss_AspectRatioRelativeLayout parentLayout = view.findViewById(R.id.parentView);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}

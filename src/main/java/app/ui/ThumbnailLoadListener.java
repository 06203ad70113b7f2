/*
 * Glide listener attached to thumbnail loads that takes no action on either outcome. Each callback
 * returns false, so Glide still puts the image, placeholder or error drawable into the target as
 * usual.
 */
package app.ui;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ThumbnailLoadListener implements RequestListener<Bitmap> {
    public ThumbnailLoadListener(RecyclerView.Adapter adapter) {
    }

    @Override 
    public boolean onLoadFailed(GlideException e, Object model, @NonNull Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override 
    public boolean onResourceReady(Bitmap resource, @NonNull Object model, @NonNull Target<Bitmap> target, @NonNull DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}

package app.ui;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Glide request listener whose callbacks both return false, so Glide still handles failure and
 * success itself; the adapter argument is ignored.
 */
public class ThumbnailLoadListener implements q3.g_2<Bitmap> {
    public ThumbnailLoadListener(CallButtonAdapter adapter) {
    }

    @Override 
    public boolean c(b3.t_2 e, Object model, @NonNull r3.g_2<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override 
    public boolean g(Bitmap resource, @NonNull Object model, @NonNull r3.g_2<Bitmap> target, @NonNull z2.a_2 dataSource, boolean isFirstResource) {
        return false;
    }
}

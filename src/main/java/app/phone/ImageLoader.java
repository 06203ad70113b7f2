package app.phone;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image file into a view, cropped to fill it.
 */
public class ImageLoader
{
    public static void load(ImageView view, String path)
    {
        // Glide ties the request to the view's lifecycle and decodes off the main thread.
        Glide.with(view).load(path).centerCrop().into(view);
    }
}

/*
 * Base Glide resource holding one non-null drawable: get hands out a fresh copy when the drawable
 * can be copied, and initialize prepares its bitmap for drawing.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.Objects;

public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
  public final T drawable;

  public DrawableResource(T drawable) {
    this.drawable = Objects.requireNonNull(drawable, "Argument must not be null");
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    Drawable.ConstantState constantState = drawable.getConstantState();
    // Without a constant state the drawable can't be copied, so every caller shares this one
    // instance.
    if (constantState == null) {
      return drawable;
    } else {
      // Not cast-safe, but if getConstantState returns an instance of type X, newDrawable() should
      // also be an instance of type X.
      return (T) constantState.newDrawable();
    }
  }

  @Override
  public void initialize() {
    Bitmap bitmap;
    // Only BitmapDrawable and GifDrawable (its first frame) have a bitmap to prepare; other types
    // are skipped.
    if (drawable instanceof BitmapDrawable) {
      bitmap = ((BitmapDrawable) drawable).getBitmap();
    } else if (drawable instanceof GifDrawable) {
      bitmap = ((GifDrawable) drawable).getFirstFrame();
    } else {
      return;
    }
    bitmap.prepareToDraw();
  }
}

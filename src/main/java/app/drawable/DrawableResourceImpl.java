/*
 * Concrete drawable resource with no recycling work.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableResourceImpl extends DrawableResource<Drawable> {

  public DrawableResourceImpl(Drawable drawable) {
    super(drawable);
  }

  @Override
  public void recycle() {
  }

  @Override
  public int getSize() {
    // Four bytes per intrinsic pixel, at least 1: 10 by 20 gives 800, and a zero or negative
    // product becomes 1.
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  @Override
  public Class<Drawable> getResourceClass() {
    return (Class<Drawable>) drawable.getClass();
  }
}

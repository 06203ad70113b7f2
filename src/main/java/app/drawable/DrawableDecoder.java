package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

/**
 * Wraps an already decoded {@code Drawable} in a resource without further decoding.
 */
public class DrawableDecoder implements ResourceDecoder {

	/**
	 * Accepts every {@code Drawable} source.
	 */
	@Override
  public boolean handles(Object source, Options options) {
		// A non-Drawable source makes this cast throw ClassCastException, so true is returned only
		// for Drawables and null.
		Drawable drawable = (Drawable) source;
		return true;
	}

	/**
	 * Wraps the given {@code Drawable} in a new {@code DrawableResourceImpl}, or returns
	 * null when the source is null.
	 */
	@Override
  public Resource decode(Object source, int width, int height, Options options) {
		Drawable drawable = (Drawable) source;
		// Width, height and options are ignored. The drawable is wrapped as it is.
		return drawable != null ? new DrawableResourceImpl(drawable) : null;
	}

}

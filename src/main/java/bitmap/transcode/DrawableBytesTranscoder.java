package bitmap.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

/**
 * Turns a Drawable resource into bytes by checking the drawable's runtime type. A bitmap drawable
 * is rewrapped as a pooled Bitmap resource and passed to the bitmap transcoder. A GIF drawable
 * goes to the GIF transcoder unchanged. Any other drawable type yields null, so callers must
 * handle a missing result.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  public final BitmapPool bitmapPool;
  public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  public final ResourceTranscoder<GifDrawable, byte[]> gifDrawableTranscoder;

  public DrawableBytesTranscoder(
    BitmapPool bitmapPool,
    ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder,
    ResourceTranscoder<GifDrawable, byte[]> gifDrawableBytesTranscoder) {
    this.bitmapPool = bitmapPool;
    bitmapTranscoder = bitmapBytesTranscoder;
    gifDrawableTranscoder = gifDrawableBytesTranscoder;
  }

  @Override
  public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      // The bitmap is wrapped with the pool so that recycling the resource downstream can return
      // the bitmap to that pool.
      return bitmapTranscoder.transcode(
        BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool),
        options
      );
    } else if (drawable instanceof GifDrawable) {
      // This unchecked double cast is sound only because the instanceof check above confirmed the
      // drawable is a GifDrawable.
      return gifDrawableTranscoder.transcode((Resource<GifDrawable>) (Resource<?>) toTranscode, options);
    }
    return null;
  }
}

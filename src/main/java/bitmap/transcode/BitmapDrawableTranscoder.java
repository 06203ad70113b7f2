package bitmap.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import engine.Resource;

import resource.BitmapDrawableResources;

import load.Options;

/**
 * Wraps a bitmap resource as a BitmapDrawable resource using the Resources passed at construction.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  public final Resources resources;

  public BitmapDrawableTranscoder(Resources resources) {
    this.resources = resources;
  }

  @Override
  public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode, Options options) {
    return BitmapDrawableResources.create(resources, toTranscode);
  }
}

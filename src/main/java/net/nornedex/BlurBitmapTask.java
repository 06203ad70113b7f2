package net.nornedex;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.mivevo.VideoCropClip.PurePlayerViewX.ss_PurePlayerView;

import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a bitmap into the player view's mask view through Glide. The image is center-cropped, disk
 * caching is off, and a thumbnail at one percent of full size is shown first.
 */
public class BlurBitmapTask implements Runnable {
  public final ss_PurePlayerView view;
  public final Bitmap bitmap;

  public BlurBitmapTask(ss_PurePlayerView view, Bitmap bitmap) {
    this.view = view;
    this.bitmap = bitmap;
  }

  @Override
  public final void run() {
    // Binding the request to the mask view's context makes the load follow that context's
    // lifecycle.
    Glide.with(view
      .maskView
      .getContext())
      .asDrawable()
      .load(bitmap)
      .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
      .thumbnail(.01f)
      .centerCrop()
      .into(view.maskView);
  }

}

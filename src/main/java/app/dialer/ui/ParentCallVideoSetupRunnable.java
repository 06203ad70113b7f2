/*
 * Starts the call screen's live wallpaper by setting liveWallpaperView to zoom-fill and loop. The
 * default resource path is played through playResource with the activity as context, and any other
 * path through playVideo.
 */
package app.dialer.ui;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.mivevo.CallerId.main.ss_ParentCallActivity;

public class ParentCallVideoSetupRunnable implements Runnable {
   public final ss_ParentCallActivity activity;
   public final StringBuilder defaultVideoPath;
   public final String videoPath;

   public ParentCallVideoSetupRunnable(ss_ParentCallActivity activity, StringBuilder defaultPath, String videoPath) {
      this.activity   = activity;
      this.defaultVideoPath = defaultPath;
      this.videoPath = videoPath;
   }

   @Override
   public final void run() {
      activity.liveWallpaperView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
      activity.liveWallpaperView.setLooping(true);
      // StringBuilder does not override equals, so its text is compared with the path string.
      if (defaultVideoPath.toString().equals(videoPath)) {
         activity.liveWallpaperView.playResource(videoPath, activity);
      } else {
         activity.liveWallpaperView.playVideo(videoPath, false);
      }
   }
}

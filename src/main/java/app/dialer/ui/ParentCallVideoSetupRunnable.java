package app.dialer.ui;

import com.mivevo.CallerId.main.ss_ParentCallActivity;

/**
 * Runs once the live wallpaper view is laid out; sets up looping playback.
 */
public class ParentCallVideoSetupRunnable implements Runnable {
   public final ss_ParentCallActivity activity;
   public final StringBuilder builder;
   public final String resultText;

   public ParentCallVideoSetupRunnable(ss_ParentCallActivity activity, StringBuilder sb, String resultText) {
      this.activity   = activity;
      this.builder    = sb;
      this.resultText = resultText;
   }

   @Override
   public final void run() {
      ss_ParentCallActivity activity = this.activity;
      StringBuilder sb     = this.builder;
      String  resultText   = this.resultText;
      // 4 = zoom resize mode
      activity.liveWallpaperView.setResizeMode(4);
      activity.liveWallpaperView.setLooping(true);
      // A path equal to the built-in resource path plays as a packaged resource; any other plays
      // as a URI.
      if (sb.toString().equals(resultText)) {
         activity.liveWallpaperView.playResource(resultText, activity);
      } else {
         activity.liveWallpaperView.playVideo(resultText, false);
      }
   }
}

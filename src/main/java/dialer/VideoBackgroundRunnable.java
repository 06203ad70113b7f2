package dialer;

import android.net.Uri;
import android.view.View;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.main.ss_ParentCallActivity;

import app.dialer.ui.ParentCallVideoSetupRunnable;

/**
 * Applies the chosen call background: a packaged or picked video, or a still image; none gives the
 * default wallpaper. The call-screen twin of FakeCallWallpaperRunnable.
 */
public class VideoBackgroundRunnable implements Runnable {

    public final ss_ParentCallActivity activity;
    public final String uriString;

    public VideoBackgroundRunnable(ss_ParentCallActivity activity, String uriString) {
        this.activity = activity;
        this.uriString = uriString;
    }

    @Override
    public void run() {
        if (uriString == null) {
            // No chosen background: the default wallpaper image, with the video hidden.
            activity.themeBackground.setImageResource(R.drawable.wp_0);
            activity.liveWallpaperView.setVisibility(View.GONE);
            return;
        }
        // The packaged default video is known only by this android.resource URI, which has no .mp4
        // in it.
        StringBuilder defaultVideoPath = new StringBuilder("android.resource://" + activity.getPackageName() + "/" + R.raw.a5);
        // Anything else without .mp4 anywhere in its string is taken for an image.
        if (!uriString.contains(".mp4") && !defaultVideoPath.toString().equals(uriString)) {
            // An image: shown in the theme background with the video hidden.
            activity.liveWallpaperView.setVisibility(View.GONE);
            activity.themeBackground.setImageURI(Uri.parse(uriString));
            return;
        }
        // Shown before the setup is queued, so the player's view is on screen when it starts.
        activity.liveWallpaperView.setVisibility(View.VISIBLE);
        activity.liveWallpaperView.post(new ParentCallVideoSetupRunnable(activity, defaultVideoPath, uriString));
    }
}

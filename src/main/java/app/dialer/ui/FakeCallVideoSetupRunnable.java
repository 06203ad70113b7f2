/*
 * Sets up ss_FakeCallActivity's video player to fill its frame by zooming and to loop, then starts
 * playback. A path equal to the default resource path is played through playResource with the
 * activity as context; any other path goes to playVideo.
 */
package app.dialer.ui;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.mivevo.CallerId.main.ss_FakeCallActivity;

public class FakeCallVideoSetupRunnable implements Runnable {
    public final ss_FakeCallActivity activity;
    public final StringBuilder defaultVideoPath;
    public final String videoPath;

    public FakeCallVideoSetupRunnable(ss_FakeCallActivity fakeCallActivity, StringBuilder defaultPath, String path) {
        this.activity = fakeCallActivity;
        this.defaultVideoPath = defaultPath;
        this.videoPath = path;
    }

    @Override
    public final void run() {
        activity.videoPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        activity.videoPlayer.setLooping(true);
        // StringBuilder does not override equals, so its text is compared rather than the builder
        // itself.
        if (this.defaultVideoPath.toString().equals(this.videoPath)) {
            activity.videoPlayer.playResource(this.videoPath, activity);
        } else {
            activity.videoPlayer.playVideo(this.videoPath, false);
        }
    }
}

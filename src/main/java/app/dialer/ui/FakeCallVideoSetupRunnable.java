package app.dialer.ui;

import com.mivevo.CallerId.main.ss_FakeCallActivity;

/**
 * Runs once the video view is laid out; configures looping playback and picks the source type.
 */
public class FakeCallVideoSetupRunnable implements Runnable {
    public final ss_FakeCallActivity activity;
    public final StringBuilder builder;
    public final String resultText;

    public FakeCallVideoSetupRunnable(ss_FakeCallActivity ss_fakecallactivity, StringBuilder sb, String str) {
        this.activity = ss_fakecallactivity;
        this.builder = sb;
        this.resultText = str;
    }

    @Override
    public final void run() {
        ss_FakeCallActivity activity = this.activity;
        // 4 = zoom resize mode
        activity.videoPlayer.setResizeMode(4);
        activity.videoPlayer.setLooping(true);
        // A path equal to the built-in resource path plays as a packaged resource; anything else
        // plays as a video URI.
        if (this.builder.toString().equals(this.resultText)) {
            activity.videoPlayer.playResource(this.resultText, activity);
        } else {
            activity.videoPlayer.playVideo(this.resultText, false);
        }
    }
}

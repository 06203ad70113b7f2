/*
 * Sets the fake-call screen background from a stored URI string. An image goes into
 * themeBackground and the video view is hidden, while an .mp4 or the bundled default video makes
 * the video view visible and posts a FakeCallVideoSetupRunnable to start it. A null URI falls back
 * to the wp_0 drawable. Nothing happens when the activity has no video player, and any exception
 * is printed and dropped.
 */
package app.dialer.ui;

import android.net.Uri;
import android.view.View;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.main.ss_FakeCallActivity;

public class FakeCallWallpaperRunnable implements Runnable {
    public final ss_FakeCallActivity activity;
    public final String uriString;

    public FakeCallWallpaperRunnable(ss_FakeCallActivity fakeCallActivity, String uriString) {
        this.activity = fakeCallActivity;
        this.uriString = uriString;
    }

    @Override
    public final void run() {
        try {
            if (activity.videoPlayer != null) {
                if (uriString != null) {
                    // Builds the bundled video's android.resource URI from the package name and
                    // raw resource id, so that it can be compared with uriString as text.
                    StringBuilder defaultVideoPath = new StringBuilder();
                    defaultVideoPath.append("android.resource://");
                    defaultVideoPath.append(activity.getPackageName());
                    defaultVideoPath.append("/");
                    defaultVideoPath.append(R.raw.a5);
                    if (!uriString.contains(".mp4")) {
                        if (!defaultVideoPath.toString().equals(uriString)) {
                            activity.videoPlayer.setVisibility(View.GONE);
                            // Any other android.resource URI is not loaded directly; the wp_0
                            // drawable is shown in its place.
                            if (!uriString.contains("android.resource")) {
                                activity.themeBackground.setImageURI(Uri.parse(uriString));
                            } else {
                                activity.themeBackground.setImageResource(R.drawable.wp_0);
                            }
                            return;
                        }
                    }
                    // Only videos reach here; an image returns above with the video view hidden.
                    activity.videoPlayer.setVisibility(View.VISIBLE);
                    // Posting puts the player setup on the view's message queue, so it runs after
                    // this runnable returns.
                    activity.videoPlayer.post(new FakeCallVideoSetupRunnable(activity, defaultVideoPath, uriString));
                } else {
                    activity.themeBackground.setImageResource(R.drawable.wp_0);
                    activity.videoPlayer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

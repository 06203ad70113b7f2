/*
 * Receives the package picked in the video-call sheet, hangs up the current call, then schedules
 * the launcher for that package.
 */
package app.incall.ui;

import android.os.Handler;

import app.phone.Dialogs;

public class DisconnectThenDialCallback implements Dialogs.StringCallback {

    public final InCallController controller;

    public DisconnectThenDialCallback(InCallController controller) {
        this.controller = controller;
    }

    @Override
    public final void onString(String packageName) {
        // The no-argument Handler below binds to the calling thread's looper, so this must run on
        // a looper thread such as the main thread.
        controller.currentCall.disconnect();

        // start the chosen video app shortly after hanging up
        new Handler().postDelayed(new VideoCallLauncher(controller, packageName), 500L);
    }
}

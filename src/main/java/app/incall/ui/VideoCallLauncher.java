/*
 * Runs after the call has been hung up and starts a video call in the picked app. One package is
 * launched through its own dial action with the caller's number. Any other package gets the
 * caller's contact data row opened through InCallController.openContactData.
 */
package app.incall.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class VideoCallLauncher implements Runnable {

    public final InCallController controller;
    public final String packageName;

    public VideoCallLauncher(InCallController controller, String packageName) {
        this.controller = controller;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        if (packageName.equals("com.google.android.apps.tachyon")) {
            // The caller checked that the handle is non-null before offering the picker; the
            // number is its scheme-specific part.
            String phoneNumber = controller.currentCall.getDetails().getHandle().getSchemeSpecificPart();
            try {
                Intent intent = new Intent();
                intent.setAction("com.google.android.apps.tachyon.action.DIAL");
                intent.setPackage("com.google.android.apps.tachyon");

                intent.setData(Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // make the duo window appear
                controller.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(controller.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Long dataId;
            String mimeType;
            // Each id was looked up for the same mime type used here, so id and type stay paired.
            if (packageName.equals("com.whatsapp")) {
                dataId = controller.whatsAppVideoId;
                mimeType = "vnd.android.cursor.item/vnd.com.whatsapp.video.call";
            } else {
                dataId = controller.w4bVideoId;
                mimeType = "vnd.android.cursor.item/vnd.com.whatsapp.w4b.video.call";
            }
            controller.openContactData(dataId, packageName, mimeType);
        }
    }
}

/*
 * Offers a bottom sheet of installed video-calling apps for the current caller. It resolves the
 * number to a contact name and stores that contact's two video-call data ids on the controller. It
 * then counts which packages from AppConstants.VIDEO_CALL_PACKAGES are installed. With none it
 * shows a toast; otherwise each installed app gets an icon, and tapping one passes its package to
 * DisconnectThenDialCallback, which hangs up and launches the call.
 */
package app.incall.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telecom.Call;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.application.ICallApplication;
import com.mivevo.CallerId.main.ss_ParentCallActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import util.AppConstants;
import app.phone.CallUtils;
import app.phone.TextSubmitListener;

public class VideoCallListener implements View.OnClickListener {

    public final InCallController controller;

    public VideoCallListener(InCallController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // Conference calls have no single number to pass on, nor have calls from a hidden number
        // (no handle), so the button does nothing for them.
        if (controller.currentCall != null && !controller.currentCall.getDetails().hasProperty(Call.Details.PROPERTY_CONFERENCE)
                && controller.currentCall.getDetails().getHandle() != null) {
            String phNumber = controller.currentCall.getDetails().getHandle().getSchemeSpecificPart();
            // If the number matches no contact, nothing is shown, not even the toast.
            String contactName = CallUtils.findContactNameByNumber(controller.activity, phNumber);
            if (contactName != null) {
                // Stored on the controller because VideoCallLauncher reads them later, after the
                // call has ended.
                controller.whatsAppVideoId = CallUtils.findContactDataId(contactName, "vnd.android.cursor.item/vnd.com.whatsapp.video.call", controller.activity);
                controller.w4bVideoId = CallUtils.findContactDataId(contactName, "vnd.android.cursor.item/vnd.com.whatsapp.w4b.video.call", controller.activity);
                ss_ParentCallActivity activity = controller.activity;
                DisconnectThenDialCallback callback = new DisconnectThenDialCallback(controller);

                // The first pass only counts. The count must be known before any item is added so
                // each item can get an equal share of the width. NameNotFoundException means the
                // package is not installed.
                int installedCount = 0;
                for (String packageName : AppConstants.VIDEO_CALL_PACKAGES) {
                    boolean installed;
                    try {
                        activity.getPackageManager().getApplicationInfo(packageName, 0);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        installed = false;
                    }
                    if (installed) {
                        installedCount++;
                    }
                }

                // installedCount is the divisor in the width calculation below, so this branch
                // keeps it from being zero.
                if (installedCount == 0) {
                    Toast.makeText(activity, activity.getString(R.string.no_app_video_call), Toast.LENGTH_SHORT).show();
                } else {
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.video_call_dialog, null, false);
                    BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.SheetDialog);
                    dialog.setContentView(dialogView);
                    // Without this container in the sheet layout, the sheet is never shown.
                    LinearLayout appsLayout = dialog.findViewById(R.id.lout_video_call);
                    if (appsLayout != null) {
                        // Clears children defined in the layout so only generated items remain.
                        appsLayout.removeAllViews();
                        // The second pass repeats the install check and adds one item per
                        // installed app, in the array's order.
                        for (String packageName : AppConstants.VIDEO_CALL_PACKAGES) {
                            boolean installed;
                            try {
                                activity.getPackageManager().getApplicationInfo(packageName, 0);
                                installed = true;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                installed = false;
                            }
                            if (installed) {
                                try {
                                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
                                    int widthPixels = ICallApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
                                    // Example: a 1080-pixel-wide screen with three installed apps
                                    // gives each item 360 pixels; integer division drops any
                                    // remainder.
                                    View itemView = activity.getLayoutInflater().inflate(R.layout.item_video_call, null);
                                    // the screen width is shared evenly between the installed apps
                                    appsLayout.addView(itemView, new ViewGroup.LayoutParams(widthPixels / installedCount, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    ImageView iconView = itemView.findViewById(R.id.imageView);
                                    TextView titleView = itemView.findViewById(R.id.tv_title);
                                    // If loading the icon or label fails, it is ignored so the
                                    // item still appears with the layout's defaults.
                                    try {
                                        iconView.setImageDrawable(packageInfo.applicationInfo.loadIcon(activity.getPackageManager()));
                                        titleView.setText(packageInfo.applicationInfo.loadLabel(activity.getPackageManager()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Only the icon responds to taps, not the whole item.
                                    iconView.setOnClickListener(new TextSubmitListener(callback, packageName, dialog));
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Shown only once all items have been added.
                        dialog.show();
                    }
                }
            }
        }
    }
}

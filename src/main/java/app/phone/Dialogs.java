/*
 * Static builders for the phone dialogs: a chooser list, a SIM picker, an audio route sheet, a
 * confirm alert, a conference manager and two preset-text sheets. Each method builds its dialog
 * from a layout and wires click handlers. Those handlers either report the user's choice through a
 * callback or act on the telecom objects directly. Choices come back as a list index through
 * PositionCallback, and the two text-list sheets reserve -100 for their custom option.
 * StringCallback carries text for the listener classes in this package. No state is kept between
 * calls.
 */
package app.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.telephony.SubscriptionInfo;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import listeners.NegativeClickListeners;
import customdialog.CustomDialog;

public class Dialogs {

    /**
     * Receives a chosen or typed text; the listener classes in this package use it to hand back a
     * string.
     */
    public interface StringCallback {
        void onString(String text);
    }

    /**
     * Receives the zero-based index of the tapped row, or -100 from a sheet's custom option.
     */
    public interface PositionCallback {
        void onPosition(int position);
    }

    /**
     * Shows a cancelable list in which each string becomes one tappable row; tapping row i reports
     * i and closes the dialog. A null title hides the header rather than leaving it blank.
     */
    @SuppressLint("InflateParams")
    public static void showListDialog(Activity activity, String title, ArrayList<String> listString, PositionCallback callback) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setLayout(R.layout.dialog_phone_account_choose, false);
        builder.cancelable = true;
        builder.canceledOnTouchOutside = true;

        CustomDialog dialog = new CustomDialog(builder);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        TextView labelHeader = dialog.findViewById(R.id.label_header);
        LinearLayout parent = dialog.findViewById(R.id.layout_option);

        if (title != null) {
            labelHeader.setText(title);
        } else {
            labelHeader.setVisibility(View.GONE);
        }

        // Clears any rows the layout ships with, so only the given strings appear.
        parent.removeAllViews();

        for (int i = 0; i < listString.size(); i++) {
            // Copied to a final local because the lambda cannot capture the changing loop counter;
            // for example, the third row reports 2.
            final int position = i;

            View v = activity.getLayoutInflater().inflate(R.layout.item_phone_account_list, null);
            parent.addView(v);

            MaterialTextView textInfo = v.findViewById(R.id.textView);
            textInfo.setText(listString.get(i));

            // The callback runs before dismiss, so it sees the dialog still open.
            v.setOnClickListener(view -> {
                callback.onPosition(position);
                dialog.dismiss();
            });
        }
    }

    /**
     * Lists each active subscription with its display name and icon. The reported position indexes
     * the list that CallUtils.getActiveSubscriptions returned when the dialog was built, so
     * callers must resolve it against that same ordering.
     */
    @SuppressLint("InflateParams")
    public static void showSimDialog(Context context, Dialogs.PositionCallback callback) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setLayout(R.layout.dialog_sim, false);
        builder.cancelable = true;
        builder.canceledOnTouchOutside = true;

        CustomDialog dialog = new CustomDialog(builder);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        LinearLayout parent = dialog.findViewById(R.id.layout_option);
        parent.removeAllViews();

        List<SubscriptionInfo> list = CallUtils.getActiveSubscriptions(context);

        for (int i = 0; i < list.size(); i++) {
            final int position = i;

            // The inflater comes from the system service because only a Context, not an Activity,
            // is available here.
            View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sim_list, null);
            parent.addView(v);

            TextView textInfo = v.findViewById(R.id.text_phone_account);
            textInfo.setText(list.get(i).getDisplayName());

            AppCompatImageView image = v.findViewById(R.id.ss_image_phone_account);
            image.setImageBitmap(list.get(i).createIconBitmap(context));

            v.setOnClickListener(view -> {
                callback.onPosition(position);
                dialog.dismiss();
            });
        }
    }

    /**
     * Bottom sheet for choosing the call audio route. The current route is shown in blue and the
     * others in black. When Bluetooth devices are given, the single Bluetooth row is replaced by
     * one row per device, with the connected device highlighted.
     */
    @SuppressLint("SetTextI18n")
    public static void showSpeakerDialog(final Activity activity, Collection<BluetoothDevice> bluetoothDevices, boolean isWiredHeadsetOn, InCallService inCallService, int audioRoute, BluetoothDevice connected) {
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.speaker_option_dialog, null, false);
        final BottomSheetDialog speakerDialog = new BottomSheetDialog(activity, R.style.SheetDialog);

        speakerDialog.setContentView(dialogView);

        final LinearLayout lout_speakers = speakerDialog.findViewById(R.id.lout_speakers);
        final MaterialTextView tv_bluetooth = speakerDialog.findViewById(R.id.tv_bluetooth);
        final MaterialTextView tv_speaker = speakerDialog.findViewById(R.id.tv_speaker);
        final MaterialTextView tv_ear = speakerDialog.findViewById(R.id.tv_ear);

        // If the layout lacks any of these views, the method returns before show(), so nothing
        // appears.
        if (lout_speakers == null || tv_bluetooth == null || tv_speaker == null || tv_ear == null) {
            return;
        }

        // With a wired headset plugged in, the earpiece row is relabelled, since the same route
        // option covers it.
        if (isWiredHeadsetOn) tv_ear.setText("Wired Headset");

        tv_bluetooth.setOnClickListener(view -> {
            inCallService.setAudioRoute(CallAudioState.ROUTE_BLUETOOTH);
            speakerDialog.dismiss();
        });

        tv_speaker.setOnClickListener(view -> {
            inCallService.setAudioRoute(CallAudioState.ROUTE_SPEAKER);
            speakerDialog.dismiss();
        });

        tv_ear.setOnClickListener(view -> {
            // ROUTE_WIRED_OR_EARPIECE is the bitmask of both routes, so the platform uses the
            // headset when one is present and the earpiece otherwise.
            inCallService.setAudioRoute(CallAudioState.ROUTE_WIRED_OR_EARPIECE);
            speakerDialog.dismiss();
        });

        // At most one of these three blocks runs. A route that matches none of them, such as a
        // streaming route, leaves the colors from the layout.
        if (audioRoute == CallAudioState.ROUTE_BLUETOOTH) {
            tv_bluetooth.setTextColor(activity.getResources().getColor(R.color.simple_blue, null));
            tv_speaker.setTextColor(activity.getResources().getColor(R.color.onlyBlack, null));
            tv_ear.setTextColor(activity.getResources().getColor(R.color.onlyBlack, null));
        }

        if (audioRoute == CallAudioState.ROUTE_SPEAKER) {
            tv_bluetooth.setTextColor(activity.getResources().getColor(R.color.onlyBlack, null));
            tv_speaker.setTextColor(activity.getResources().getColor(R.color.simple_blue, null));
            tv_ear.setTextColor(activity.getResources().getColor(R.color.onlyBlack, null));
        }

        if (audioRoute == CallAudioState.ROUTE_EARPIECE
                || audioRoute == CallAudioState.ROUTE_WIRED_HEADSET
                || audioRoute == CallAudioState.ROUTE_WIRED_OR_EARPIECE) {
            tv_bluetooth.setTextColor(activity.getResources().getColor(R.color.onlyBlack, null));
            tv_speaker.setTextColor(activity.getResources().getColor(R.color.onlyBlack, null));
            tv_ear.setTextColor(activity.getResources().getColor(R.color.simple_blue, null));
        }

        lout_speakers.removeAllViews();

        // A non-null but empty collection still hides the generic Bluetooth row and shows an empty
        // list.
        if (bluetoothDevices != null) {
            tv_bluetooth.setVisibility(View.GONE);
            lout_speakers.setVisibility(View.VISIBLE);

            for (final BluetoothDevice bluetoothDevice : bluetoothDevices) {
                View v = activity.getLayoutInflater().inflate(R.layout.item_speaker_option, null);
                lout_speakers.addView(v);

                final ImageView iv_icon = v.findViewById(R.id.iv_icon);
                final TextView tv_name = v.findViewById(R.id.tv_name);
                tv_name.setText(bluetoothDevice.getName());

                int color;
                // BluetoothDevice equality compares hardware addresses, so a separately obtained
                // object for the same device still matches.
                if (connected != null && connected.equals(bluetoothDevice)) {
                    tv_name.setTextColor(activity.getResources().getColor(R.color.simple_blue, null));
                    color = activity.getResources().getColor(R.color.simple_blue, null);
                } else {
                    tv_name.setTextColor(activity.getResources().getColor(R.color.onlyBlack, null));
                    color = activity.getResources().getColor(R.color.onlyBlack, null);
                }

                iv_icon.setColorFilter(color);

                v.setOnClickListener(view -> {
                    // requestBluetoothAudio exists only from API 28; on older releases the tap
                    // just closes the sheet.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        inCallService.requestBluetoothAudio(bluetoothDevice);
                    }
                    speakerDialog.dismiss();
                });
            }
        } else {
            lout_speakers.setVisibility(View.GONE);
            tv_bluetooth.setVisibility(View.VISIBLE);
        }

        speakerDialog.show();
    }

    /**
     * Alert with a message and a positive button. Through CancelListener, the positive button
     * cancels the dialog and then calls onClickListener with a null view. A null negative label
     * leaves out the negative button.
     */
    public static void showConfirmDialog(Activity context, String message, String positive, String negative, final View.OnClickListener onClickListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context,
                R.style.AlertDialogCustom));
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(positive, new CancelListener(onClickListener));

        if (negative != null) {
            alertDialogBuilder.setNegativeButton(negative, NegativeClickListeners.INSTANCE);
        }

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // Dialog buttons are only available after show(); styling them earlier would hit null.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                context.getResources().getColor(R.color.colorAccent, null));

        // Uses the same check as the builder, because without a negative label there is no button
        // to style.
        if (negative != null) {
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                    context.getResources().getColor(R.color.colorAccent, null));
        }
    }

    /**
     * Bottom sheet listing each call in a conference, with an end action and, where allowed, a
     * split action. Any action dismisses the sheet. Every dismissal, including the close icon or a
     * swipe, calls onCloseCallToCurrentCall with a null view.
     */
    @SuppressLint("InflateParams")
    public static void showConferenceDialog(Activity activity, final List<Call> conferenceCall, final View.OnClickListener onCloseCallToCurrentCall) {
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_conference, null, false);
        final BottomSheetDialog conferenceCallDialog = new BottomSheetDialog(activity, R.style.SheetDialog);
        conferenceCallDialog.setContentView(dialogView);

        final ImageView close = conferenceCallDialog.findViewById(R.id.image_close);
        final LinearLayout linearLayout = conferenceCallDialog.findViewById(R.id.lout_conference_call);

        if (close == null || linearLayout == null) {
            return;
        }

        close.setOnClickListener(v -> conferenceCallDialog.dismiss());

        linearLayout.removeAllViews();

        for (int i = 0; i < conferenceCall.size(); i++) {
            final Call call = conferenceCall.get(i);
            final View v = activity.getLayoutInflater().inflate(R.layout.item_manage_conference, null);
            linearLayout.addView(v);

            final CircleImageView image = v.findViewById(R.id.image_caller);
            MaterialTextView tv_name_or_number = v.findViewById(R.id.text_contact_name_or_number);

            AppCompatImageView split_call = v.findViewById(R.id.image_split_call);
            AppCompatImageView end_call = v.findViewById(R.id.image_end_call);

            // Split is offered only when the call's details report that it can leave the
            // conference.
            if (call.getDetails().can(Call.Details.CAPABILITY_SEPARATE_FROM_CONFERENCE)) {
                split_call.setVisibility(View.VISIBLE);
            } else {
                split_call.setVisibility(View.GONE);
            }

            split_call.setOnClickListener(button -> {
                call.splitFromConference();
                conferenceCallDialog.dismiss();
            });

            end_call.setOnClickListener(button -> {
                call.disconnect();
                conferenceCallDialog.dismiss();
            });

            // Each call gets its own thread, so the contact queries stay off the main thread; the
            // results are applied on the UI thread through ContactUpdateTask.
            new Thread(() -> {
                // A hidden or private number has no handle.
                String number = call.getDetails().getHandle() == null ? null : call.getDetails().getHandle().getSchemeSpecificPart();

                // Without a number nothing is posted, and the row keeps its layout defaults.
                if (number != null) {
                    // Either lookup may return null; ContactUpdateTask then falls back to the
                    // number or the default picture.
                    final String photoUrl = CallUtils.lookupPhotoUri(activity, number);
                    final String name = CallUtils.findContactNameByNumber(activity, number);
                    activity.runOnUiThread(new ContactUpdateTask(name, tv_name_or_number, number, photoUrl, activity, image));
                }
            }).start();
        }

        // Registered before show(), so even an immediate dismissal reaches the callback.
        conferenceCallDialog.setOnDismissListener(dialog -> onCloseCallToCurrentCall.onClick(null));
        conferenceCallDialog.show();
    }

    /**
     * Sheet of preset messages. Tapping row n reports n, the custom option reports -100, and the
     * cancel option closes the sheet without any callback. Each handler dismisses before calling
     * back, so the sheet is already closing when the caller acts.
     */
    @SuppressLint("InflateParams")
    public static void showMessageSheet(final Activity activity, String[] list, PositionCallback callback) {
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.incoming_msg_bottom_sheet, null, false);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.SheetDialog);
        dialog.setContentView(dialogView);

        ListView listView = dialog.findViewById(R.id.listView);
        TextView txtSendSmsCustom = dialog.findViewById(R.id.txtCustomizeSms);
        TextView txtIgnoreCancel = dialog.findViewById(R.id.txtIgnoreCancel);

        if (listView == null || txtSendSmsCustom == null || txtIgnoreCancel == null) {
            return;
        }

        // The adapter puts each string into itemTextView of the row layout and keeps array order,
        // so list positions match the array indices.
        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<>(activity, R.layout.custom_msg_list_view, R.id.itemTextView, list);

        listView.setAdapter(itemsAdapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            callback.onPosition(position);
        });

        txtSendSmsCustom.setOnClickListener(v -> {
            dialog.dismiss();
            callback.onPosition(-100);
        });

        txtIgnoreCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Same flow as showMessageSheet on a reminder layout: the row index, -100 for the custom
     * option, or a silent close.
     */
    @SuppressLint("InflateParams")
    public static void showReminderSheet(final Activity activity, String[] list, PositionCallback callback) {
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.incoming_reminder_bottom_sheet, null, false);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.SheetDialog);
        dialog.setContentView(dialogView);

        ListView listView = dialog.findViewById(R.id.listView);
        // The custom and cancel views reuse the message sheet's ids in this layout.
        TextView txtReminderCustom = dialog.findViewById(R.id.txtCustomizeSms);
        TextView txtReminderCancel = dialog.findViewById(R.id.txtIgnoreCancel);

        if (listView == null || txtReminderCustom == null || txtReminderCancel == null) {
            return;
        }

        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<>(activity, R.layout.custom_msg_list_view, R.id.itemTextView, list);
        listView.setAdapter(itemsAdapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            callback.onPosition(position);
        });

        txtReminderCustom.setOnClickListener(v -> {
            dialog.dismiss();
            callback.onPosition(-100);
        });

        txtReminderCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}

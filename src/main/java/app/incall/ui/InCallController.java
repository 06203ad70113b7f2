/*
 * Owns the in-call screen's controls: it finds the button layouts and icons, attaches one listener
 * per button, and keeps the current call and in-call service that those listeners read. The
 * activity calls updateCall on call changes, which refreshes the hold icon, enables or disables
 * buttons, and picks a one-call or two-call button set through updateButtons. updateAudioRoute
 * mirrors the route onto the speaker icon. Listeners share mergeInProgress and the video data ids
 * through public fields.
 */
package app.incall.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.application.ICallApplication;
import com.mivevo.CallerId.main.ss_ParentCallActivity;

import java.util.List;

import app.call.CallManager;
import app.callnotification.CallNotificationManager;
import app.dialer.ui.DialerPanel;

public class InCallController {
  public final TextView statusText;
  public final ImageView mergeButton;
  public final ss_ParentCallActivity activity;
  /**
   * Copied from the application object; null until updateCall or showPendingCall runs, which is
   * why the listeners check it.
   */
  public InCallService inCallService;
  /**
   * Set by updateCall; null before the first update, which the hold and video listeners check.
   */
  public Call currentCall;
  public DialerPanel keypadPanel;
  public RelativeLayout outgoingLayout;
  public LinearLayout muteLayout;
  public LinearLayout keypadLayout;
  public LinearLayout speakerLayout;
  public LinearLayout addCallLayout;
  public LinearLayout mergeLayout;
  public LinearLayout swapLayout;
  public LinearLayout videoCallLayout;
  public LinearLayout holdLayout;
  public LinearLayout contactLayout;
  public LinearLayout declineLayout;
  public ImageView muteIcon;
  public ImageView speakerIcon;
  public ImageView holdIcon;
  /**
   * Contact data row ids for the two video-call mime types. VideoCallListener fills them and
   * VideoCallLauncher reads them later to build the contact data URI.
   */
  public Long whatsAppVideoId;
  public Long w4bVideoId;
  /**
   * True while the conference dialog is open; cleared by ClearBusyFlagListener or after a failure.
   */
  public boolean mergeInProgress;

  public InCallController(ss_ParentCallActivity activity, TextView statusText, ImageView mergeButton) {
    this.mergeInProgress = false;
    this.activity = activity;
    this.statusText = statusText;
    this.mergeButton = mergeButton;

    // The activity's content view must already be set, since every lookup here depends on it.
    this.outgoingLayout = activity.findViewById(R.id.ss_lay_outgoing);
    this.muteLayout = activity.findViewById(R.id.ss_loutMute);
    this.keypadLayout = activity.findViewById(R.id.ss_loutKeypad);
    this.speakerLayout = activity.findViewById(R.id.ss_loutSpeaker);
    this.addCallLayout = activity.findViewById(R.id.ss_loutAddCall);
    this.mergeLayout = activity.findViewById(R.id.ss_loutMerge);
    this.swapLayout = activity.findViewById(R.id.ss_loutSwap);
    this.videoCallLayout = activity.findViewById(R.id.ss_loutVideoCall);
    this.holdLayout = activity.findViewById(R.id.ss_loutHold);
    this.contactLayout = activity.findViewById(R.id.ss_loutContact);
    this.declineLayout = activity.findViewById(R.id.ss_loutDecline);
    this.muteIcon = activity.findViewById(R.id.ss_ic_mute);
    this.speakerIcon = activity.findViewById(R.id.ss_ic_speaker);
    this.holdIcon = activity.findViewById(R.id.ss_ic_hold);
    this.keypadPanel = new DialerPanel(this.activity, statusText);

    // Each listener keeps this controller and reads its fields only when clicked, so it sees the
    // latest call and service.
    this.declineLayout.setOnClickListener(new DeclineCallListener(this));
    mergeButton.setOnClickListener(new ConferenceListener(this));
    this.muteLayout.setOnClickListener(new MuteListener(this));
    this.keypadLayout.setOnClickListener(new KeypadListener(this));
    this.speakerLayout.setOnClickListener(new AudioRouteListener(this));
    this.addCallLayout.setOnClickListener(new AddCallListener(this));
    this.contactLayout.setOnClickListener(new OpenContactsListener(this));
    this.mergeLayout.setOnClickListener(new MergeCallsListener(this));
    this.swapLayout.setOnClickListener(new UnholdListener(this));
    this.videoCallLayout.setOnClickListener(new VideoCallListener(this));
    this.holdLayout.setOnClickListener(new HoldToggleListener(this));
  }

  /**
   * Disabled views stop receiving clicks and are drawn at half opacity to look greyed out.
   */
  public final void setViewEnabled(View view, boolean enabled) {
    view.setEnabled(enabled);
    view.setAlpha((enabled) ? 1.0f : 0.5f);
  }

  /**
   * Records the call and refreshes the screen from its state. Dialing disables add-call, video and
   * hold, and active enables them. Other states such as holding leave their enabled state as it
   * was.
   */
  public void updateCall(Call call, boolean isVideo) {
    this.currentCall = call;

        this.inCallService = ((ICallApplication)this.activity.getApplicationContext()).inCallService;

        this.outgoingLayout.setVisibility(View.VISIBLE);

        int state = call.getState();
        if (this.inCallService == null) {
            this.inCallService = ((ICallApplication) activity.getApplicationContext()).inCallService;
        }

        // Hold icon shows as filled while the call is held, outlined otherwise.
        setIconActive(holdIcon, state == Call.STATE_HOLDING);
        if (state == Call.STATE_DIALING) {
            setViewEnabled(addCallLayout, false);
            setViewEnabled(videoCallLayout, false);
            setViewEnabled(holdLayout, false);
        } else if (state == Call.STATE_ACTIVE) {
            setViewEnabled(addCallLayout, true);
            setViewEnabled(videoCallLayout, true);
            setViewEnabled(holdLayout, true);
        }

        // two-call buttons are shown only when both an active and a held call exist
        List<Call> calls;
        // Example: an active call plus a held one, with this call active, gives 2 and shows merge,
        // swap and contacts. A dialing call gives 1 whatever else exists. Short-circuiting means
        // the call list is fetched only when the first three state tests fail.
        updateButtons((state == Call.STATE_DIALING || state == Call.STATE_DISCONNECTING || state == Call.STATE_DISCONNECTED ||
                CallManager.getActiveCall(calls = CallManager.getCalls(activity.getApplicationContext())) == null ||
                CallManager.getHeldCall(calls) == null ? 1 : 2), isVideo);
    }

  /**
   * Filled white circle with a black glyph shows a control as on; an outlined circle with a white
   * glyph shows it as off.
   */
  public final void setIconActive(ImageView button, boolean active) {
    int backgroundResource;
    int drawableColor;
    if (active) {
      backgroundResource = R.drawable.white_fill_circle;
      drawableColor = Color.BLACK;
    } else {
      backgroundResource = R.drawable.white_outline_circle;
      drawableColor = Color.WHITE;
    }
      button.setBackgroundResource(backgroundResource);
      button.setColorFilter(drawableColor);
  }

  /**
   * Shows the call layout before any Call is available and dismisses call notifications;
   * currentCall is left as it is.
   */
  public void showPendingCall() {
    this.inCallService = ((ICallApplication)this.activity.getApplicationContext()).inCallService;
        this.outgoingLayout.setVisibility(View.VISIBLE);
    CallNotificationManager.dismissCallNotifications();
  }

  /**
   * Bluetooth swaps in the Bluetooth glyph and always shows as on. Other routes use the speaker
   * glyph, shown as on only for the speaker route.
   */
  public void updateAudioRoute(CallAudioState state) {
    if (state.getRoute() == CallAudioState.ROUTE_BLUETOOTH) {
      this.speakerIcon.setImageResource(R.drawable.ic_bluetooth);
      setIconActive(this.speakerIcon, true);
    } else {
      this.speakerIcon.setImageResource(R.drawable.ic_function_speaker_white);
      setIconActive(this.speakerIcon, state.getRoute() == CallAudioState.ROUTE_SPEAKER);
    }
  }

  /**
   * A state of 1 selects the single-call set (add call, video, hold); any other value, such as 2
   * from updateCall, selects the two-call set (merge, swap, contacts).
   */
  public void updateButtons(Integer state, boolean switchedToVideo) {
    if (state == 1) {
      this.addCallLayout.setVisibility(View.VISIBLE);
      this.videoCallLayout.setVisibility(View.VISIBLE);

      if (this.currentCall != null) {
        // A conference switched to video, or a call still dialing, gets video and hold disabled.
        // An active call gets them enabled, and any other state keeps them as they were.
        if ((this.currentCall.getDetails().hasProperty(Call.Details.PROPERTY_CONFERENCE) && switchedToVideo)  || currentCall.getState() == Call.STATE_DIALING) {
          setViewEnabled(videoCallLayout, false);
          setViewEnabled(holdLayout, false);
        } else if (this.currentCall.getState() == Call.STATE_ACTIVE)  {
          setViewEnabled(videoCallLayout, true);
          setViewEnabled(holdLayout, true);
        }
      }
      this.holdLayout.setVisibility(View.VISIBLE);
      this.mergeLayout.setVisibility(View.GONE);
      this.swapLayout.setVisibility(View.GONE);
      this.contactLayout.setVisibility(View.GONE);
    } else {
      this.addCallLayout.setVisibility(View.GONE);
      this.videoCallLayout.setVisibility(View.GONE);
      this.holdLayout.setVisibility(View.GONE);

      this.mergeLayout.setVisibility(View.VISIBLE);
      this.swapLayout.setVisibility(View.VISIBLE);
      this.contactLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Views a contacts data row by id in the given package with the given mime type, as a new task.
   * Failures, such as no activity handling the intent, are caught and reported with a toast.
   */
  public final void openContactData(Long id, String openIn, String mimeType) {

    try {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // setDataAndType is used because setData or setType alone would clear the other value.
      intent.setDataAndType(Uri.parse("content://com.android.contacts/data/" + id), mimeType);
      intent.setPackage(openIn);
      activity.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
    }
  }
}

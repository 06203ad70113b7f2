/*
 * Refreshes the ss_ParentCallActivity call screen from one CallStateInfo snapshot and the current
 * call list. With no snapshot or an empty list it releases the wake lock and closes the activity.
 * Otherwise it decides whether the reported call is the conference call and refreshes caller info.
 * It then sets the wake lock from the current audio route and branches on the Telecom call state
 * to show the incoming controls, the dialing or active layout, or the held-call view. Because
 * every step changes views through the activity, its audioRouteHelper and its
 * incomingCallController, it needs to run on the UI thread; any exception in the body is printed
 * and dropped.
 */
package app.dialer.ui;

import android.content.SharedPreferences;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.view.View;

import com.mivevo.CallerId.application.ICallApplication;
import com.mivevo.CallerId.main.ss_ParentCallActivity;
import com.mivevo.CallerId.service.ss_CallService;

import callinfo.CallStateInfo;
import app.call.CallManager;

import java.util.List;

public class CallStateUpdateRunnable implements Runnable {
   public final ss_ParentCallActivity activity;
   public final CallStateInfo callInfo;
   /**
    * Untyped list of the current calls; this class only checks its size and passes it to
    * CallManager.getHeldCall and CallManager.filterCalls.
    */
   public final List callList;

   public CallStateUpdateRunnable(ss_ParentCallActivity activity, CallStateInfo callInfo, List callList) {
      this.activity  = activity;
      this.callInfo  = callInfo;
      this.callList  = callList;
   }

   @Override
   public final void run() {
      // A missing snapshot or an empty list means there is nothing to show, so the screen closes;
      // the wake lock is released before finish so it is not left held.
      if (callInfo == null || callList == null || callList.size() == 0) {
         activity.releaseWakeLock();
         activity.finish();
         return;
      }

      try {
         // Looked up again on every run, so a conference formed after the snapshot was taken is
         // still detected here.
         Call conferenceCall = CallManager.getConferenceCall(activity.getApplicationContext());
         Call infoCall = callInfo.call;
         int state = callInfo.state;
         android.util.Log.d("checkpermissionac", "ss_call:-----------" + infoCall);
         android.util.Log.d("checkpermissionac", "ss_state:----------" + state);
         boolean isConferenceCall;
         // Marks whether the reported call is the conference call; with no conference, true only
         // when the reported call is also null.
         if (conferenceCall == null) {
            isConferenceCall = (infoCall == null);
         } else {
            isConferenceCall = conferenceCall.equals(infoCall);
         }
         activity.showsConference = isConferenceCall;
         // Caller info is shown directly only when CallManager finds no held call in the list.
         if (CallManager.getHeldCall(callList) == null) {
            activity.updateCallerInfo(false, infoCall, isConferenceCall);
         }

         // The service may be null; then a non-ringing update leaves the audio route and the wake
         // lock as they are.
         ss_CallService service = ((ICallApplication) activity.getApplicationContext()).callService;
         // While ringing, the wake lock is always released; in other states it is held only for
         // ROUTE_EARPIECE, so a switch to the speaker route releases it on the next update.
         if (state != Call.STATE_RINGING) {
            if (service != null && service.getCallAudioState() != null) {
               activity.audioRouteHelper.updateAudioRoute(service.getCallAudioState());
               if (service.getCallAudioState().getRoute() == CallAudioState.ROUTE_EARPIECE) {
                  activity.acquireWakeLock();
               } else {
                  activity.releaseWakeLock();
               }
            }
         } else {
            activity.releaseWakeLock();
         }

         if (state == Call.STATE_RINGING) {
            android.util.Log.d("checkactivity", "inside of the ss_state " + state);
            // idName in the "values" preferences works as a one-shot flag (0 when unset): 10 makes
            // a ringing call show the outgoing layout instead of the incoming controls, and it is
            // reset to 0 so the next ringing update shows those controls again.
            SharedPreferences prefs = activity.getSharedPreferences("values", android.content.Context.MODE_PRIVATE);
            int idName = prefs.getInt("idName", 0);
            android.util.Log.d("checkactivity", "idname:--" + idName);
            if (idName == 10) {
               activity.incomingCallController.hide();
               activity.audioRouteHelper.outgoingLayout.setVisibility(View.VISIBLE);

               activity.updateCallDisplay(infoCall, isConferenceCall);
               SharedPreferences.Editor editor = activity.getSharedPreferences("values", android.content.Context.MODE_PRIVATE).edit();
               editor.putInt("idName", 0);
               editor.apply();
            } else {
               activity.incomingCallController.ss_show(infoCall);
               activity.audioRouteHelper.outgoingLayout.setVisibility(View.GONE);
               activity.updateCallDisplay(infoCall, isConferenceCall);
            }

         } else if (state != Call.STATE_NEW) {
            if (state == Call.STATE_DIALING) {
               activity.loadContactPhoto(service, infoCall, isConferenceCall);
               activity.audioRouteHelper.updateCall(infoCall, isConferenceCall);
               activity.incomingCallController.hide();
               activity.updateCallDisplay(infoCall, isConferenceCall);
            } else if (state == Call.STATE_CONNECTING) {
               activity.audioRouteHelper.updateCall(infoCall, isConferenceCall);
               activity.incomingCallController.hide();
            } else if (state == Call.STATE_PULLING_CALL) {
               activity.audioRouteHelper.updateCall(infoCall, isConferenceCall);
               activity.incomingCallController.hide();
            } else if (state == Call.STATE_SELECT_PHONE_ACCOUNT) {
               activity.audioRouteHelper.updateCall(infoCall, isConferenceCall);
               activity.incomingCallController.hide();
            } else if (state == Call.STATE_DISCONNECTING) {
               activity.audioRouteHelper.updateCall(infoCall, isConferenceCall);
               activity.incomingCallController.hide();
            } else if (state == Call.STATE_HOLDING) {
               activity.incomingCallController.hide();
               // True when the reported call has no parent, meaning it is not a child of a
               // conference; a null call also counts as true.
               boolean isSingleCallActive = (infoCall != null ? infoCall.getParent() : null) == null;
               if (conferenceCall == null) {
                  if (isSingleCallActive) {
                     // A filtered list with more than one call means another call exists, so the
                     // held call is drawn with updateCallerInfo(true, ...); a lone held call
                     // instead gets its photo, caller info and audio controls refreshed.
                     if (CallManager.filterCalls(callList).size() > 1) {
                        activity.updateCallerInfo(true, infoCall, isConferenceCall);
                     } else {
                        activity.loadContactPhoto(service, infoCall, isConferenceCall);
                        activity.updateCallerInfo(false, infoCall, isConferenceCall);
                        activity.audioRouteHelper.updateCall(infoCall, isConferenceCall);
                     }
                  }
               } else if (conferenceCall.equals(infoCall)) {
                  if (CallManager.filterCalls(callList).size() > 1) {
                     activity.updateCallerInfo(true, infoCall, isConferenceCall);
                  } else {
                     activity.loadContactPhoto(service, infoCall, isConferenceCall);
                     activity.updateCallerInfo(false, infoCall, isConferenceCall);
                     // The live state is read again after updateCallerInfo(false, ...), and a
                     // conference that is still holding is redrawn in its held form.
                     if (infoCall != null && infoCall.getState() == Call.STATE_HOLDING) {
                        activity.updateCallerInfo(true, infoCall, isConferenceCall);
                     }
                  }
               } else if (isSingleCallActive) {
                  if (CallManager.filterCalls(callList).size() > 1) {
                     activity.updateCallerInfo(true, infoCall, isConferenceCall);
                  } else {
                     activity.loadContactPhoto(service, infoCall, isConferenceCall);
                     activity.updateCallerInfo(false, infoCall, isConferenceCall);
                     activity.audioRouteHelper.updateCall(infoCall, isConferenceCall);
                  }
               }
            } else if (state == Call.STATE_ACTIVE) {
               // A conference call that is already active takes the screen instead of the
               // reported call.
               if (conferenceCall != null && conferenceCall.getState() == Call.STATE_ACTIVE) {
                  activity.audioRouteHelper.updateCall(conferenceCall, true);
                  activity.incomingCallController.hide();
                  activity.showsConference = true;
                  activity.updateCallDisplay(conferenceCall, true);
                  activity.loadContactPhoto(service, conferenceCall, true);
               } else {
                  activity.audioRouteHelper.updateCall(infoCall, isConferenceCall);
                  activity.incomingCallController.hide();
                  activity.showsConference = isConferenceCall;
                  activity.updateCallDisplay(infoCall, isConferenceCall);
                  activity.loadContactPhoto(service, infoCall, isConferenceCall);
               }
            }
         } else {
            activity.audioRouteHelper.updateCall(infoCall, isConferenceCall);
            activity.incomingCallController.hide();
            activity.updateCallDisplay(infoCall, isConferenceCall);
         }
         // Builds a debug line from the numeric state and its constant name, e.g. "setCallUi: 4
         // --- STATE_ACTIVE"; a state not listed appends "null".
         StringBuilder sb = new StringBuilder();
         sb.append("setCallUi: ");
         sb.append(state);
         sb.append(" --- ");
         sb.append(state == Call.STATE_RINGING ? "STATE_RINGING" :
                 state == Call.STATE_NEW ? "STATE_NEW" :
                         state == Call.STATE_CONNECTING ? "STATE_CONNECTING" :
                                 state == Call.STATE_DIALING ? "STATE_DIALING" :
                                         state == Call.STATE_SELECT_PHONE_ACCOUNT ? "STATE_SELECT_PHONE_ACCOUNT" :
                                                 state == Call.STATE_PULLING_CALL ? "STATE_PULLING_CALL" :
                                                         state == Call.STATE_DISCONNECTING ? "STATE_DISCONNECTING" :
                                                                 state == Call.STATE_DISCONNECTED ? "STATE_DISCONNECTED" :
                                                                         state == Call.STATE_HOLDING ? "STATE_HOLDING" :
                                                                                 state == Call.STATE_ACTIVE ? "STATE_ACTIVE" : null);
         android.util.Log.d("erewtherter", sb.toString());
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}

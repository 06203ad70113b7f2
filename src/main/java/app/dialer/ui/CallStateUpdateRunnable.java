package app.dialer.ui;

import android.content.SharedPreferences;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.view.View;

import com.mivevo.CallerId.application.ICallApplication;
import com.mivevo.CallerId.main.incoming_call.ss_IncomingCallController;
import com.mivevo.CallerId.main.ss_ParentCallActivity;
import com.mivevo.CallerId.service.ss_CallService;

import callinfo.CallStateInfo;
import app.call.CallManager;

import java.util.List;

/**
 * Updates the in-call screen for one reported call state: wake lock, incoming-call view, caller
 * info and audio controls.
 */
public class CallStateUpdateRunnable implements Runnable {
   public final ss_ParentCallActivity activity;
   public final CallStateInfo callInfo;
   public final List callList;

   public CallStateUpdateRunnable(ss_ParentCallActivity activity, CallStateInfo callInfo, List callList) {
      this.activity  = activity;
      this.callInfo  = callInfo;
      this.callList  = callList;
   }

   @Override
   public final void run() {
      ss_ParentCallActivity activity = this.activity;
      CallStateInfo callInfo = this.callInfo;
      List callList = this.callList;
      // No call info or no calls left means the call session is over, so the screen closes.
      if (callInfo == null || callList == null || callList.size() == 0) {
         activity.releaseWakeLock();
         activity.finish();
         return;
      }

      try {
         Call lastCall = CallManager.getConferenceCall(activity.getApplicationContext());
         Call infoCall = callInfo.call;
         int state = callInfo.state;
         android.util.Log.d("checkpermissionac", "ss_call:-----------" + infoCall);
         android.util.Log.d("checkpermissionac", "ss_state:----------" + state);
         boolean callEnded;
         // Marks whether the reported call is the conference call; with no conference, true only
         // when the reported call is also null.
         if (lastCall == null) {
            callEnded = (infoCall == null);
         } else {
            callEnded = lastCall.equals(infoCall);
         }
         activity.callEnded = callEnded;
         // Caller info is shown directly only when CallManager finds no held call in the list.
         if (CallManager.getHeldCall(callList) == null) {
            activity.updateCallerInfo(false, infoCall, callEnded);
         }

         ICallApplication ICallApplication = (ICallApplication) activity.getApplicationContext();
         ss_CallService service = ICallApplication.callService;
         // Outside ringing, the wake lock follows the audio route: held for earpiece, released for
         // speaker, headset or Bluetooth.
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
            // A ringing call never holds the wake lock.
            activity.releaseWakeLock();
         }

         if (state == Call.STATE_RINGING) {
            android.util.Log.d("checkactivity", "inside of the ss_state " + state);
            SharedPreferences prefs = activity.getSharedPreferences("values", android.content.Context.MODE_PRIVATE);
            int idName = prefs.getInt("idName", 0);
            android.util.Log.d("checkactivity", "idname:--" + idName);
            // Stored value 10 means the call was already answered elsewhere, so controls show at
            // once; resetting to 0 makes it apply to one ringing update only.
            if (idName == 10) {
               ss_IncomingCallController ss_IncomingCallController = activity.incomingCallController;
               ss_IncomingCallController.hide();
               activity.audioRouteHelper.outgoingLayout.setVisibility(View.VISIBLE);

               activity.updateCallDisplay(infoCall, callEnded);
               SharedPreferences.Editor editor = activity.getSharedPreferences("values", android.content.Context.MODE_PRIVATE).edit();
               editor.putInt("idName", 0);
               editor.apply();
            } else {
               ss_IncomingCallController ss_IncomingCallController = activity.incomingCallController;
               ss_IncomingCallController.ss_show(infoCall);
               activity.audioRouteHelper.outgoingLayout.setVisibility(View.GONE);
               activity.updateCallDisplay(infoCall, callEnded);
            }

         } else if (state != Call.STATE_NEW) {
            if (state == Call.STATE_DIALING) {
               activity.loadContactPhoto(service, infoCall, callEnded);
               activity.audioRouteHelper.updateCall(infoCall, callEnded);
               ss_IncomingCallController ss_IncomingCallController = activity.incomingCallController;
               ss_IncomingCallController.hide();
               activity.updateCallDisplay(infoCall, callEnded);
            } else if (state == Call.STATE_CONNECTING) {
               activity.audioRouteHelper.updateCall(infoCall, callEnded);
               ss_IncomingCallController ss_IncomingCallController = activity.incomingCallController;
               ss_IncomingCallController.hide();
            } else if (state == Call.STATE_PULLING_CALL) {
               activity.audioRouteHelper.updateCall(infoCall, callEnded);
               ss_IncomingCallController ss_IncomingCallController = activity.incomingCallController;
               ss_IncomingCallController.hide();
            } else if (state == Call.STATE_SELECT_PHONE_ACCOUNT) {
               activity.audioRouteHelper.updateCall(infoCall, callEnded);
               ss_IncomingCallController ss_IncomingCallController = activity.incomingCallController;
               ss_IncomingCallController.hide();
            } else if (state == Call.STATE_DISCONNECTING) {
               activity.audioRouteHelper.updateCall(infoCall, callEnded);
               ss_IncomingCallController ss_IncomingCallController = activity.incomingCallController;
               ss_IncomingCallController.hide();
            } else if (state == Call.STATE_HOLDING) {
               ss_IncomingCallController ss_IncomingCallController = activity.incomingCallController;
               ss_IncomingCallController.hide();
               // True when the reported call has no parent; a null call also counts as true.
               boolean isSingleCallActive = (infoCall != null ? infoCall.getParent() : null) == null;
               if (lastCall == null) {
                  if (isSingleCallActive) {
                     // With more than one call in the filtered list, the held call is shown in the
                     // multi-call layout.
                     if (CallManager.filterCalls(callList).size() > 1) {
                        activity.updateCallerInfo(true, infoCall, callEnded);
                     } else {
                        activity.loadContactPhoto(service, infoCall, callEnded);
                        activity.updateCallerInfo(false, infoCall, callEnded);
                        activity.audioRouteHelper.updateCall(infoCall, callEnded);
                     }
                  }
               } else if (lastCall.equals(infoCall)) {
                  if (CallManager.filterCalls(callList).size() > 1) {
                     activity.updateCallerInfo(true, infoCall, callEnded);
                  } else {
                     activity.loadContactPhoto(service, infoCall, callEnded);
                     activity.updateCallerInfo(false, infoCall, callEnded);
                     // The held layout is applied only if the call still reports holding when
                     // rechecked.
                     if (infoCall != null && infoCall.getState() == Call.STATE_HOLDING) {
                        activity.updateCallerInfo(true, infoCall, callEnded);
                     }
                  }
               } else if (isSingleCallActive) {
                  if (CallManager.filterCalls(callList).size() > 1) {
                     activity.updateCallerInfo(true, infoCall, callEnded);
                  } else {
                     activity.loadContactPhoto(service, infoCall, callEnded);
                     activity.updateCallerInfo(false, infoCall, callEnded);
                     activity.audioRouteHelper.updateCall(infoCall, callEnded);
                  }
               }
            } else if (state == Call.STATE_ACTIVE) {
               // A different primary call that is already active takes the screen instead of the
               // reported call.
               if (lastCall != null && lastCall.getState() == Call.STATE_ACTIVE) {
                  activity.audioRouteHelper.updateCall(lastCall, true);
                  ss_IncomingCallController ss_IncomingCallController2 = activity.incomingCallController;
                  ss_IncomingCallController2.hide();
                  activity.callEnded = true;
                  activity.updateCallDisplay(lastCall, true);
                  activity.loadContactPhoto(service, lastCall, true);
               } else {
                  activity.audioRouteHelper.updateCall(infoCall, callEnded);
                  ss_IncomingCallController ss_IncomingCallController2 = activity.incomingCallController;
                  ss_IncomingCallController2.hide();
                  activity.callEnded = callEnded;
                  activity.updateCallDisplay(infoCall, callEnded);
                  activity.loadContactPhoto(service, infoCall, callEnded);
               }
            }
         } else {
            activity.audioRouteHelper.updateCall(infoCall, callEnded);
            ss_IncomingCallController ss_IncomingCallController = activity.incomingCallController;
            ss_IncomingCallController.hide();
            activity.updateCallDisplay(infoCall, callEnded);
         }
         StringBuilder sb = new StringBuilder();
         sb.append("setCallUi: ");
         sb.append(state);
         sb.append(" --- ");
         // Local number-to-name map for the log only; unknown states log as null.
         sb.append(state == 2 ? "STATE_RINGING" :
                 state == 0 ? "STATE_NEW" :
                         state == 9 ? "STATE_CONNECTING" :
                                 state == 1 ? "STATE_DIALING" :
                                         state == 8 ? "STATE_SELECT_PHONE_ACCOUNT" :
                                                 state == 11 ? "STATE_PULLING_CALL" :
                                                         state == 10 ? "STATE_DISCONNECTING" :
                                                                 state == 7 ? "STATE_DISCONNECTED" :
                                                                         state == 3 ? "STATE_HOLDING" :
                                                                                 state == 4 ? "STATE_ACTIVE" : null);
         android.util.Log.d("erewtherter", sb.toString());
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}

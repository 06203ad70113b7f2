/*
 * Fills the call screen's name, number and photo from a CallerInfo, then syncs the route buttons
 * and the mute icon with the service's audio state.
 */
package dialer;

import android.telecom.Call;

import com.mivevo.CallerId.main.ss_ParentCallActivity;
import com.mivevo.CallerId.service.ss_CallService;

import callinfo.CallerInfo;

/**
 * Shows the caller loaded for a dialing, active or held call, and refreshes the audio buttons.
 */
public class CallerInfoRunnable implements Runnable {

    public final ss_ParentCallActivity activity;
    public final ss_CallService service;
    public final CallerInfo info;
    public final Call call;
    public final boolean isConference;

    public CallerInfoRunnable(ss_ParentCallActivity activity, ss_CallService service, CallerInfo info, Call call, boolean isConference) {
        this.activity = activity;
        this.service = service;
        this.info = info;
        this.call = call;
        this.isConference = isConference;
    }

    /**
     * It changes views, so it has to run on the UI thread.
     */
    @Override
    public void run() {
        activity.contactNameText.setText(info.name);
        activity.contactNumberText.setText(info.number);
        activity.userImage.setImageBitmap(info.photo);
        // Skipped when no service is bound or it reports no audio state yet; the name, number and
        // photo are still shown.
        if (service != null && service.getCallAudioState() != null) {
            activity.audioRouteHelper.updateAudioRoute(service.getCallAudioState());
            activity.audioRouteHelper.setIconActive(activity.audioRouteHelper.muteIcon, service.getCallAudioState().isMuted());
        }
    }
}

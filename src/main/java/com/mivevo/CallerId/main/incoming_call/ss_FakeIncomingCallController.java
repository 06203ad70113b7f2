package com.mivevo.CallerId.main.incoming_call;

import android.view.View;

import com.mivevo.CallerId.main.ss_FakeCallActivity;

import prefs.PreferenceHelper;

/**
 * The ringing panel of the fake call screen: answering shows the answered screen, declining
 * closes it. A fake call has no one to message or remind of.
 */
public class ss_FakeIncomingCallController extends ss_IncomingCallController {

    public ss_FakeIncomingCallController(ss_FakeCallActivity activity, PreferenceHelper preferenceHelper) {
        super(activity, preferenceHelper);
        messageButton.setVisibility(View.GONE);
        remindButton.setVisibility(View.GONE);
    }

    /**
     * Shows the panel with no telecom call behind it, so call stays null.
     */
    public void ss_show() {
        ss_show(null);
    }

    public void ss_hide() {
        hide();
    }

    /**
     * Must not fall through to the base answer, which would use the null call.
     */
    @Override
    public void answer() {
        ((ss_FakeCallActivity) activity).showOutgoingCall();
    }

    /**
     * Closes the screen instead of the base decline, which would reject a null call.
     */
    @Override
    public void decline() {
        activity.finish();
    }
}

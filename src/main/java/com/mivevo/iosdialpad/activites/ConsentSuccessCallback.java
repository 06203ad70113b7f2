package com.mivevo.iosdialpad.activites;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.ump.ConsentInformation;

import h7.j2_2;
import h7.v0_2;

public final class ConsentSuccessCallback implements
        ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ListenerSet.Event
{
    public final Object t;

    public ConsentSuccessCallback(Object t)
    {
        this.t = t;
    }

    @Override
    public void invoke(Object t)
    {
        // For invoke, t holds a j2_2 state whose field m is passed on to the argument.
        j2_2 state  = (j2_2) this.t;
        Player.Listener it = (Player.Listener) t;
        int ignored = v0_2.k0;

        it.onPlaybackSuppressionReasonChanged(state.m);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Once consent info has updated, the splash activity goes on to load the consent form.
        ss_SplashScreenActivity.loadConsentForm((ss_SplashScreenActivity) t);
    }
}

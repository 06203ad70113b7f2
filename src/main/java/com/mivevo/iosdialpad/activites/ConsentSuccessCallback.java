/*
 * Serves two roles through one target field. On consent info success, it passes target as the
 * splash activity to loadConsentForm. As a ListenerSet.Event, it passes a PlaybackInfo's
 * suppression reason to each player listener.
 */
package com.mivevo.iosdialpad.activites;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.ump.ConsentInformation;

import h7.PlaybackInfo;

public final class ConsentSuccessCallback implements
        ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ListenerSet.Event
{
    public final Object target;

    public ConsentSuccessCallback(Object target)
    {
        this.target = target;
    }

    @Override
    public void invoke(Object listener)
    {
        // For invoke, target holds a PlaybackInfo whose suppression reason is passed on to the argument.
        PlaybackInfo state  = (PlaybackInfo) this.target;
        Player.Listener it = (Player.Listener) listener;

        it.onPlaybackSuppressionReasonChanged(state.playbackSuppressionReason);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Here target must be the splash activity, or the cast throws ClassCastException.
        ss_SplashScreenActivity.loadConsentForm((ss_SplashScreenActivity) target);
    }
}

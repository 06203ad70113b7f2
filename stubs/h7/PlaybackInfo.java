package h7;

import com.google.android.exoplayer2.Player;

/**
 * Stand-in for ExoPlayer's package-private PlaybackInfo (its own name cannot be reached from
 * outside com.google.android.exoplayer2): the state that the merged listener lambdas in
 * SplashCallbacks / ConsentSuccessCallback hand on.
 */
public final class PlaybackInfo {
    public int playbackState;
    public boolean playWhenReady;
    /** The playback suppression reason (0: none). */
    public int playbackSuppressionReason;

    /** Whether the player is playing: ready, asked to play and not suppressed. */
    public boolean isPlaying() {
        return playbackState == Player.STATE_READY && playWhenReady
                && playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE;
    }
}

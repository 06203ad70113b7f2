package h7;

/**
 * Stand-in for ExoPlayer's package-private PlaybackInfo under the name R8 gave it (h7.j2): the state that
 * the merged listener lambdas in SplashCallbacks / ConsentSuccessCallback hand on.
 */
public final class j2_2 {
    public int playbackState;
    public boolean playWhenReady;
    /** The playback suppression reason (0: none). */
    public int m;

    /** Whether the player is playing: ready, asked to play and not suppressed. */
    public boolean j() {
        return playbackState == 3 && playWhenReady && m == 0;
    }
}

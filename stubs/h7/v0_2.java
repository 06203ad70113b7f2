package h7;

/** Stand-in for ExoPlayer's package-private ExoPlayerImpl under the name R8 gave it (h7.v0): the static the merged lambdas read. */
public final class v0_2 {
    public static int k0;
}

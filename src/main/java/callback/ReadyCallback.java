package callback;

/**
 * Held by ss_PurePlayerView and touched when its player is ready; it carries nothing.
 */
public class ReadyCallback {
}

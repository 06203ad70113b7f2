package datasource;

/**
 * Event bus event that ss_PurePlayerView subscribes to; it carries nothing.
 */
public class PlaybackEvent {
}

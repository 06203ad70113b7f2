package audio;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for ExoPlayer DefaultAudioSink's private statics that guard its AudioTrack release
 * thread (not reachable from outside): the lock, the count of pending releases and the executor.
 */
public final class AudioTrackHolder {
  public static final Object lock = new Object();
  public static int refCount;
  public static ExecutorService executor;
}

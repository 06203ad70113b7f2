package audio;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for ExoPlayer DefaultAudioSink's private statics that guard its AudioTrack release
 * thread (not reachable from outside), under their own names: the lock, the count of pending
 * releases and the executor.
 */
public final class DefaultAudioSink {
  public static final Object releaseExecutorLock = new Object();
  public static int pendingReleaseCount;
  public static ExecutorService releaseExecutor;
}

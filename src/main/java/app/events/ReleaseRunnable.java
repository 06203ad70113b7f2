/*
 * Runs one deferred job chosen by an integer kind: either restarting a ViewIndexer's periodic
 * timer with a given task, or releasing an AudioTrack and shutting down DefaultAudioSink's shared
 * release executor once no releases are pending. The untyped target and extra fields are cast in
 * run according to kind, so callers must pass the matching pair or run throws ClassCastException.
 */
package app.events;

import android.media.AudioTrack;
import android.util.Log;

import com.google.android.exoplayer2.util.ConditionVariable;

import audio.DefaultAudioSink;

import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;
import java.util.TimerTask;

public final class ReleaseRunnable implements Runnable{
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Instantiates a new Release Runnable.
     *
     * @param target the event target
     * @param extra  the event extra
     * @param kind   the event kind
     */
    public ReleaseRunnable(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Kind 0 reschedules a ViewIndexer's timer task; any other kind releases an AudioTrack and
        // its buffer.
        switch (kind) {
            case 0 : {
                ViewIndexer indexer = (ViewIndexer) target;
                TimerTask indexingTask = (TimerTask) extra;
                Intrinsics.checkNotNullParameter(indexer, "this$0");
                Intrinsics.checkNotNullParameter(indexingTask, "$indexingTask");
                try {
                    Timer timer = indexer.indexingTimer;
                    if (timer != null) {
                        // The old timer is cancelled first so that two timers never run the
                        // indexing task at once.
                        timer.cancel();
                    }
                    // Reset before the new timer starts, so the first run of the task finds no
                    // stored digest.
                    indexer.previousDigest = null;
                    Timer newTimer = new Timer();
                    // The task runs immediately (delay 0) and then every 1000 ms.
                    newTimer.scheduleAtFixedRate(indexingTask, 0L, 1000L);
                    indexer.indexingTimer = newTimer;
                } catch (Exception e) {
                    Log.e(ViewIndexer.TAG, "Error scheduling indexing job", e);
                }
                break;
            }

            default: {
                AudioTrack track = (AudioTrack) target;
                ConditionVariable buffer = (ConditionVariable) extra;
                try {
                    track.flush();
                    track.release();
                } finally {
                    // Opening the condition variable in finally wakes any thread waiting on it
                    // even if flush or release throws.
                    buffer.open();
                    synchronized (DefaultAudioSink.releaseExecutorLock) {
                        // The counter and executor change only under the shared lock; the release
                        // that brings the count to zero shuts the executor down and leaves the
                        // field null.
                        DefaultAudioSink.pendingReleaseCount--;
                        if (DefaultAudioSink.pendingReleaseCount == 0) {
                            DefaultAudioSink.releaseExecutor.shutdown();
                            DefaultAudioSink.releaseExecutor = null;
                        }
                    }
                }
                break;
            }
        }
    }
}

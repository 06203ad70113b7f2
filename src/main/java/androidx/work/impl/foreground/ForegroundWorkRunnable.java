package androidx.work.impl.foreground;

import androidx.work.impl.WorkDatabase;

import androidx.work.impl.model.WorkSpec;

/**
 * Registers a work spec with the dispatcher when run. A missing spec, or one without constraints,
 * is ignored.
 */
public class ForegroundWorkRunnable implements Runnable {

    public final SystemForegroundDispatcher mProcessor;
    public final WorkDatabase mWorkDatabase;
    public final String mWorkSpecId;

    public ForegroundWorkRunnable(SystemForegroundDispatcher processor,
                                  WorkDatabase workDatabase,
                                  String workSpecId) {
        mProcessor = processor;
        mWorkDatabase = workDatabase;
        mWorkSpecId = workSpecId;
    }

    @Override
    public void run() {
        final WorkSpec workSpec = mWorkDatabase.workSpecDao().getWorkSpec(mWorkSpecId);
        // Only work with constraints is tracked by the dispatcher.
        if (workSpec != null && workSpec.hasConstraints()) {
            // The map update, set update and call on mConstraintsTracker happen under the lock on mLock, so other
            // holders of that lock see all three or none.
            synchronized (mProcessor.mLock) {
                mProcessor.mWorkSpecById.put(mWorkSpecId, workSpec);
                mProcessor.mTrackedWorkSpecs.add(workSpec);
                mProcessor.mConstraintsTracker.replace(mProcessor.mTrackedWorkSpecs);
            }
        }
    }
}

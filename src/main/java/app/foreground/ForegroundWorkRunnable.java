package app.foreground;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import workmodel.WorkSpec;
import workmodel.WorkSpecDao;
import workmodel.WorkSpecDaoImpl;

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
        WorkSpecDao workSpecDao = mWorkDatabase.q();
        final WorkSpec workSpec = ((WorkSpecDaoImpl) workSpecDao).getWorkSpec(mWorkSpecId);
        // Only work with constraints is tracked by the dispatcher.
        if (workSpec != null && workSpec.hasConstraints()) {
            // The map update, set update and call on o happen under the lock on j, so other
            // holders of that lock see all three or none.
            synchronized (mProcessor.j) {
                mProcessor.m.put(mWorkSpecId, workSpec);
                mProcessor.n.add(workSpec);
                mProcessor.o.b(mProcessor.n);
            }
        }
    }
}

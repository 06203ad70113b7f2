/*
 * Ends the blocking chain: items are ignored, completion runs the callback, and an error only
 * prints its stack trace, so the callback does not run when blocking fails.
 */
package callerid;

import app.callerid.ContactBlocker;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Calls back once the contact's numbers are blocked; errors are only printed.
 */
public class BlockSubscriber implements Observer<Object> {

    public final ContactBlocker blocker;
    public final ContactBlocker.BlockDoneCallback callback;

    public BlockSubscriber(ContactBlocker blocker, ContactBlocker.BlockDoneCallback callback) {
        this.blocker = blocker;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
    }

    @Override
    public void onComplete() {
        // Runs once upstream completes, after the mapper has handled every number.
        callback.run();
    }
}

package app.callerid;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands the holder's blocked numbers to the callback once the query completes; errors are only
 * printed.
 */
public class BlockedContactsObserver implements Observer<String> {

    public final BlockedContactsHolder holder;
    public final BlockedContactsHolder.Callback callback;

    public BlockedContactsObserver(BlockedContactsHolder holder, BlockedContactsHolder.Callback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String s) {
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
    }

    @Override
    public void onComplete() {
        // Never runs after an error, since an observer gets either onError or onComplete, not
        // both.
        callback.onDone(holder.blockedContacts);
    }
}

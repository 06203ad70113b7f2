package app.callerid;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Passes the holder's calls to the callback on completion; on error it prints the error and the
 * callback never fires.
 */
public class PostCallObserver implements Observer<String> {

    public final RecentCallsHolder holder;
    public final RecentCallsHolder.Callback callback;

    public PostCallObserver(RecentCallsHolder holder, RecentCallsHolder.Callback callback) {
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
        callback.onDone(holder.calls);
    }
}

package app.callerid;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Passes the loader's calls to the callback on completion; on error it prints the error and the
 * callback never fires.
 */
public class PostCallObserver implements Observer<String> {

    public final RecentCallLoader loader;
    public final RecentCallLoader.Callback callback;

    public PostCallObserver(RecentCallLoader loader, RecentCallLoader.Callback callback) {
        this.loader = loader;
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
        callback.onDone(loader.calls);
    }
}

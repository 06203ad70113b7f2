/*
 * Hands the EmailHolder's collected emails to the Callback when the stream completes. Items are
 * ignored and errors are dropped silently, so a failed load produces no callback.
 */
package app.callerid;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EmailsObserver implements Observer<String> {

    public final EmailHolder holder;
    public final EmailHolder.Callback callback;

    public EmailsObserver(EmailHolder holder, EmailHolder.Callback callback) {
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

    }

    @Override
    public void onComplete() {
        callback.onDone(holder.emails);
    }
}

package app.callerid;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands the loader's blocked numbers to the callback once the query completes; errors are only
 * printed.
 */
public class ContactSubscriber implements Observer<String> {

    public final ContactLoader2 loader;
    public final ContactLoader2.Callback callback;

    public ContactSubscriber(ContactLoader2 loader, ContactLoader2.Callback callback) {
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
        callback.onDone(loader.blockedContacts);
    }
}

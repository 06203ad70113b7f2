/*
 * Reports a ContactInfoHolder's results once its stream completes. It ignores emitted items, and
 * on error it only prints the stack trace, so the Callback does not fire for a failed load.
 */
package app.callerid;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ContactInfoObserver implements Observer<String> {

    public final ContactInfoHolder contactInfo;
    public final ContactInfoHolder.Callback callback;

    public ContactInfoObserver(ContactInfoHolder contactInfo, ContactInfoHolder.Callback callback) {
        this.contactInfo = contactInfo;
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
        // Reads the holder's fields after the loader has finished writing them, passing the
        // holder's own list rather than a copy.
        callback.onDone(contactInfo.contacts, contactInfo.starred, contactInfo.lookupKey, contactInfo.photo);
    }
}

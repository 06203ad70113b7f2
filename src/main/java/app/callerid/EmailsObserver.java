package app.callerid;

/**
 * Delivers the collected emails on completion; errors are ignored and no callback is made.
 */
public class EmailsObserver implements qe.d_2<String> {

    public final EmailHolder lookup;
    public final EmailHolder.Callback callback;

    public EmailsObserver(EmailHolder lookup, EmailHolder.Callback callback) {
        this.lookup = lookup;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(re.b_2 d) {

    }

    @Override
    public void onNext(String s) {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {
        callback.onDone(lookup.emails);
    }
}

package callerid;

import app.callerid.CallLogLoader;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Loads the newest call-log entry into the processor; the returned source completes once it is in.
 */
public class ContactInfoMapper implements Function<String, ObservableSource<String>> {

    public final ContactInfoProcessor processor;

    public ContactInfoMapper(ContactInfoProcessor processor) {
        this.processor = processor;
    }

    @Override
    public ObservableSource<String> apply(String ignored) {
        // The emitter only completes and never emits. The loaded calls reach the processor through
        // its field, which is set before completion.
        return Observable.create(emitter -> new CallLogLoader(processor.context, false, true).loadCallLogs((calls, missed) -> {
            processor.calls = calls;
            emitter.onComplete();
        }));
    }
}

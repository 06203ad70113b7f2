package app.events;

import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

import touch.EventBinding;

import touch.ViewHierarchy;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes touches on to the view's previous listener and, on ACTION_UP, hands the owner and both views to CodelessLoggingEventListener.
 */
public final class OwnerTouchListener implements View.OnTouchListener {
    /**
     * The event binding whose touches are logged.
     */
    public final EventBinding owner;
    /**
     * Weak references keep this listener from holding the views alive; both are checked before
     * use.
     */
    public final WeakReference<View> ownerView;
    /**
     * The Anchor view.
     */
    public final WeakReference<View> anchorView;
    public final View.OnTouchListener delegate;
    public boolean armed;

    public OwnerTouchListener(EventBinding owner, View ownerView, View anchorView) {
        this.owner = owner;
        this.ownerView = new WeakReference<>(ownerView);
        this.anchorView = new WeakReference<>(anchorView);
        // The previous listener is kept so onTouch can forward every event to it.
        this.delegate = ViewHierarchy.getExistingOnTouchListener(anchorView);
        this.armed = true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
        View anchor = this.anchorView.get();
        View ownerView = this.ownerView.get();
        if (anchor != null && ownerView != null) {
            // logEvent runs only on release and only while both views are still reachable.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                CodelessLoggingEventListener.logEvent(this.owner, anchor, ownerView);
            }
        }
        // Without a previous listener the event is reported as not consumed.
        return this.delegate != null ? this.delegate.onTouch(view, motionEvent) : false;
    }
}

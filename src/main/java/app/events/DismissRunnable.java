package app.events;

import kotlin.jvm.internal.Intrinsics;

public final class DismissRunnable implements Runnable{
    public final Dismisser owner;

    /**
     * Instantiates a new Dismiss Runnable.
     *
     * @param dismisser the owner dismisser
     */
    public DismissRunnable(Dismisser dismisser) {
        this.owner = dismisser;
    }

    @Override
    public final void run() {
        Dismisser dismisser = this.owner;
        // The owner is checked for null just before dismiss is called on it.
        Intrinsics.checkNotNullParameter(dismisser, "this$0");
        dismisser.dismiss();
    }
}

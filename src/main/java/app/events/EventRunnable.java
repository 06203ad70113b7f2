package app.events;

import android.os.Bundle;

import sdk.FacebookSdk;

import audio.Queue;

import logging.EventLogger;

import decoder.Event;

/**
 * Runs one of two deferred actions, selected by its kind.
 */
public final class EventRunnable implements Runnable{
    /**
     * Selects the action in run; only 0 is told apart, every other value takes the default branch.
     */
    public final int kind;
    public final Object payload;
    public final Object extra;

    /**
     * Instantiates a new Event Runnable.
     *
     * @param payload the event payload
     * @param extra   the event extra
     * @param kind    the event kind
     */
    public EventRunnable(Object payload, Object extra, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Kind 0 expects a String name and Bundle parameters; any other kind expects a Queue.Entry
        // and an Event, or the casts throw.
        switch (kind) {
            case 0 : {
                String eventName = (String) payload;
                Bundle parameters = (Bundle) extra;
                new EventLogger(FacebookSdk.getApplicationContext(), null, null)
                    .log(eventName, parameters);
                break;
            }

            default: {
                Queue.Entry queueEntry = (Queue.Entry) payload;
                Event event = (Event) extra;
                queueEntry.queue.enqueue(event);
                break;
            }
        }
    }

}

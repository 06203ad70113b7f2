package app.events;

import sources.EventSource;

/**
 * Pairs an event source with a name.
 */
public final class ListenerBinding implements ListenerHost.Callback {
    /**
     * Both fields are set once in the constructor and never change.
     */
    public final EventSource source;
    public final String name;

    public ListenerBinding(EventSource source, String name) {
        this.source = source;
        this.name = name;
    }
}

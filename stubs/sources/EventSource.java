package sources;

/**
 * Stand-in for the event source type that app.events.ListenerBinding pairs with a name (not
 * served).
 */
public interface EventSource {}

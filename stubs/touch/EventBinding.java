package touch;

/**
 * Stand-in for the Facebook SDK's codeless event binding that app.events.OwnerTouchListener holds
 * (not served).
 */
public interface EventBinding {}

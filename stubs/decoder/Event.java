package decoder;

/** Stand-in for the event type that audio.Queue holds (not served). */
public class Event {}

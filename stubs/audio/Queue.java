package audio;

import decoder.Event;

import java.util.ArrayDeque;

/**
 * Stand-in for the event queue of the library EventRunnable was cut from (not served): keeps the
 * events handed to it in order.
 */
public class Queue {
  public final ArrayDeque<Event> events = new ArrayDeque<>();

  public void enqueue(Event event) {
    events.add(event);
  }

  /** An entry that knows its queue. */
  public static class Entry {
    public Queue queue;
  }
}

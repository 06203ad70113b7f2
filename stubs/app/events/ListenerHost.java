package app.events;

/** Stand-in for the library host whose Callback ListenerBinding is (not served). */
public interface ListenerHost {
  interface Callback {}
}

package app.events;

/** Stand-in for the library type whose dismiss() DismissRunnable defers (not served). */
public interface Dismisser {
  void dismiss();
}

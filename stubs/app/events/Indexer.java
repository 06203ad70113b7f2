package app.events;

import java.util.Timer;

/**
 * Stand-in for the Facebook SDK's view indexer whose timer ReleaseRunnable reschedules (not
 * served).
 */
public class Indexer {
  public static final String TAG = "Indexer";
  public Timer timer;
  public Object state;
}

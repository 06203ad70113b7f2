package app.events;

import java.util.Timer;

/**
 * Stand-in for the Facebook SDK's view indexer, ViewIndexer, whose timer ReleaseRunnable reschedules
 * (not served).
 */
public class ViewIndexer {
  public static final String TAG = "Indexer";
  public Timer indexingTimer;
  public Object previousDigest;
}

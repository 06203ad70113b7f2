package logging;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's event logger (not served): analytics is not rebuilt, each event
 * goes to the log.
 */
public class EventLogger {
  public EventLogger(Context context, String applicationId, String accessToken) {}

  public void log(String eventName, Bundle parameters) {
    Log.i("EventLogger", eventName + " " + parameters);
  }
}

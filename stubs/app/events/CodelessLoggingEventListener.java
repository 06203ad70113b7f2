package app.events;

import android.view.View;

import touch.EventBinding;

/**
 * Stand-in for the Facebook SDK's codeless event handler that OwnerTouchListener hands a released
 * touch to (not served): analytics is not rebuilt, so nothing is recorded.
 */
public final class CodelessLoggingEventListener {
  public static void logEvent(EventBinding mapping, View anchorView, View ownerView) {}
}

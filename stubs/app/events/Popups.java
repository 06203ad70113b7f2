package app.events;

import android.view.View;

import touch.Owner;

/**
 * Stand-in for the Facebook SDK's handler that OwnerTouchListener hands a released touch to (not
 * served): analytics is not rebuilt, so nothing is recorded.
 */
public final class Popups {
  public static void dismiss(Owner owner, View anchorView, View ownerView) {}
}

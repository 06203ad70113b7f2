package app.callnotification;

/**
 * Calls the owner's cancelSystemMissedCallsNotification when run. It keeps no state of its own.
 */
public class CancelMissedCallsRunnable implements Runnable {
  /**
   * The manager whose cancel method run calls; fixed for the object's lifetime.
   */
  public final CallNotificationManager owner;

  public CancelMissedCallsRunnable(CallNotificationManager owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    this.owner.cancelSystemMissedCallsNotification();
  }
}

package app.callnotification;

/**
 * Calls the owner's cancelMissedCallsNotification2 when run. It keeps no state of its own.
 */
public class ChannelCreateRunnable implements Runnable {
  public final CallNotificationManager owner;

  public ChannelCreateRunnable(CallNotificationManager owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    this.owner.cancelMissedCallsNotification2();
  }
}

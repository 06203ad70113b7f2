/*
 * Releases the call activity's wake lock and then finishes the activity, so the lock is not left
 * held after the screen closes.
 */
package app.dialer.ui;

import com.mivevo.CallerId.main.ss_ParentCallActivity;

public class FinishCallRunnable implements Runnable {
   public final ss_ParentCallActivity activity;

   public FinishCallRunnable(ss_ParentCallActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      activity.releaseWakeLock();
      activity.finish();
   }
}

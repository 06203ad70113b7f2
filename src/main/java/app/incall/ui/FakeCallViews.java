/*
 * Looks up the outgoing and decline layouts of the fake-call screen and makes the decline button
 * close that screen.
 */
package app.incall.ui;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.main.ss_FakeCallActivity;

public class FakeCallViews {
  public final ss_FakeCallActivity activity;
  public RelativeLayout outgoingLayout;
  public LinearLayout   declineLayout;

  public FakeCallViews(ss_FakeCallActivity activity) {
    this.activity = activity;
    // The activity must have set its content view first, or these lookups return null and the
    // listener call below throws.
    outgoingLayout = activity.findViewById(R.id.ss_lay_outgoing);
    declineLayout = activity.findViewById(R.id.ss_loutDecline);

    declineLayout.setOnClickListener(new FakeCallCloseListener(this));
  }
}

/*
 * Finds the in-call keypad views in the given activity and wires them up. Each of the twelve key
 * layouts appends its character through appendDialDigit, the hide text starts the slide-out
 * animation, and the decline layout ends the call. activeCall and keypadAnimating are public state
 * shared with the listeners and the owning activity; activeCall must be set before key presses can
 * send DTMF tones.
 */
package app.dialer.ui;

import android.app.Activity;
import android.telecom.Call;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.contacts.dialpad.callerid.phonebook.R;

public class DialerPanel {
   public final Activity activity;
   public final TextView statusText;
   public TextView keypadDialText;
   public TextView hideKeypadText;
   public View dialerView;
   public RelativeLayout topLayout;
   public RelativeLayout fullScreenLayout;
   public RelativeLayout declineLayout;
   public LinearLayout num1Layout;
   public LinearLayout num2Layout;
   public LinearLayout num3Layout;
   public LinearLayout num4Layout;
   public LinearLayout num5Layout;
   public LinearLayout num6Layout;
   public LinearLayout num7Layout;
   public LinearLayout num8Layout;
   public LinearLayout num9Layout;
   public LinearLayout num0Layout;
   public LinearLayout starLayout;
   public LinearLayout hashLayout;
   /**
    * Call that receives DTMF tones; while it is null, a key press only updates the shown digits.
    */
   public Call activeCall;
   /**
    * Set back to false by KeypadHideAnimatorListener when the slide-out animation ends.
    */
   public boolean keypadAnimating = false;

   /**
    * The activity's layout must already be set, because every view is looked up with findViewById;
    * a missing id leaves its field null, and the setOnClickListener call below then throws.
    */
   public DialerPanel(Activity activity, TextView statusText) {
      this.activity    = activity;
      this.statusText  = statusText;
      this.dialerView  = activity.findViewById(R.id.ss_dialerView);
      this.declineLayout    = activity.findViewById(R.id.ss_loutDecline_);
      this.topLayout        = activity.findViewById(R.id.ss_top_ll);
      this.fullScreenLayout = activity.findViewById(R.id.ss_full_screen_view);
      this.num1Layout   = activity.findViewById(R.id.ss_loutNum1);
      this.num2Layout   = activity.findViewById(R.id.ss_loutNum2);
      this.num3Layout   = activity.findViewById(R.id.ss_loutNum3);
      this.num4Layout   = activity.findViewById(R.id.ss_loutNum4);
      this.num5Layout   = activity.findViewById(R.id.ss_loutNum5);
      this.num6Layout   = activity.findViewById(R.id.ss_loutNum6);
      this.num7Layout   = activity.findViewById(R.id.ss_loutNum7);
      this.num8Layout   = activity.findViewById(R.id.ss_loutNum8);
      this.num9Layout   = activity.findViewById(R.id.ss_loutNum9);
      this.starLayout   = activity.findViewById(R.id.ss_loutStar);
      this.num0Layout   = activity.findViewById(R.id.ss_loutNum0);
      this.hashLayout   = activity.findViewById(R.id.ss_loutHash);
      this.hideKeypadText = activity.findViewById(R.id.ss_txtHideKeypad);
      this.keypadDialText = activity.findViewById(R.id.ss_txtKeypadDial);
      // Lets the dialed-digit line scroll once its text is longer than the view.
      this.keypadDialText.setMovementMethod(new ScrollingMovementMethod());
      this.hideKeypadText.setOnClickListener(new HideKeypadClickListener(this));
      this.num1Layout.setOnClickListener(new DialpadKey1Listener(this));
      this.num2Layout.setOnClickListener(new DialpadKey2Listener(this));
      this.num3Layout.setOnClickListener(new DialpadKey3Listener(this));
      this.num4Layout.setOnClickListener(new DialpadKey4Listener(this));
      this.num5Layout.setOnClickListener(new DialpadKey5Listener(this));
      this.num6Layout.setOnClickListener(new DialpadKey6Listener(this));
      this.num7Layout.setOnClickListener(new DialpadKey7Listener(this));
      this.num8Layout.setOnClickListener(new DialpadKey8Listener(this));
      this.num9Layout.setOnClickListener(new DialpadKey9Listener(this));
      this.num0Layout.setOnClickListener(new DialpadKey0Listener(this));
      this.starLayout.setOnClickListener(new DialpadStarListener(this));
      this.hashLayout.setOnClickListener(new DialpadHashListener(this));
      this.declineLayout.setOnClickListener(new EndCallClickListener(this));
   }

   /**
    * Plays the key's DTMF tone on activeCall and stops it at once, so each press sends one short
    * tone; it then appends the key to the shown text, so "12" plus '#' becomes "12#".
    */
   public final void appendDialDigit(char keyChar) {
      Call call = this.activeCall;
      if (call != null) {
         call.playDtmfTone(keyChar);
         this.activeCall.stopDtmfTone();
      }
      keypadDialText.setText(keypadDialText.getText().toString() + keyChar);
   }
}

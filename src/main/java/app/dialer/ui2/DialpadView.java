/*
 * Drives the dialpad screen. The constructor finds every key and control, sets up auto-sizing
 * number text and attaches one listener object for each key, long press, copy, paste and call
 * action; each listener holds this view. Those listeners come back through appendDigit, setNumber,
 * showKeypad and updateContactName, which keep the number text, the contact-name line and the
 * clear button's visibility in step. Speed dial reads saved contacts from a TinyDB store, and when
 * none is saved it launches the favourites picker through the shared result launcher.
 */
package app.dialer.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.AutoSizeableTextView;
import androidx.core.widget.TextViewCompat;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_FavActivity;
import com.google.android.material.textview.MaterialTextView;

import io.github.florent37.shapeofview.shapes.BubbleView;

import app.phone.CallUtils;
import app.phone.CancelListener;
import app.phone.TinyDB;
import app.phone.RepeatingTouchListener;
import listeners.NegativeClickListeners;
import model.SpeedDialContact;
import launcher.ActivityResultLauncherHolder;

public class DialpadView {
    /**
     * Shared launcher whose callback is replaced just before each launch, so a result goes to
     * whichever handler was set last.
     */
    public final ActivityResultLauncherHolder<Intent, ActivityResult> activityLauncher;
    public final Activity activity;
    /**
     * CallButtonClickListener uses this to reach the all-calls adapter when the number field is
     * empty.
     */
    public final RecentCallsView recentCalls;
    public RelativeLayout keypadLayout;
    public ConstraintLayout keypadContainer;
    public TextView numberText;
    public AppCompatImageView clearButton;
    public MaterialTextView contactNameText;
    /**
     * Each method here that edits the number hides the bubble first, so any typed, set or deleted
     * input dismisses it.
     */
    public BubbleView bubbleView;
    public View dividerView;
    public TextView copyButton;
    public TextView pasteButton;
    public LinearLayout digit0Layout;
    public LinearLayout digit1Layout;
    public LinearLayout digit2Layout;
    public LinearLayout digit3Layout;
    public LinearLayout digit4Layout;
    public LinearLayout digit5Layout;
    public LinearLayout digit6Layout;
    public LinearLayout digit7Layout;
    public LinearLayout digit8Layout;
    public LinearLayout digit9Layout;
    public LinearLayout starLayout;
    public LinearLayout hashLayout;
    public AppCompatImageView callButton;
    /**
     * Speed-dial entries are stored under "speedDial_" plus the key label and read back as
     * SpeedDialContact objects.
     */
    public TinyDB speedDialStore;
    /**
     * hasContactName records whether updateContactName last found a name. layoutReady is false at
     * construction, so the constructor always posts the height check.
     */
    public boolean hasContactName = false, layoutReady = false;

    public DialpadView(Activity activity, RecentCallsView recentCalls, ActivityResultLauncherHolder<Intent, ActivityResult> activityLauncher) {
        this.activity = activity;
        this.recentCalls = recentCalls;
        this.activityLauncher = activityLauncher;

        // Initialize views
        keypadLayout = activity.findViewById(R.id.keypad_layout);
        keypadContainer = activity.findViewById(R.id.keypadCL);
        numberText = activity.findViewById(R.id.textViewPhoneNumber);
        contactNameText = activity.findViewById(R.id.txtDialContactName);
        bubbleView = activity.findViewById(R.id.shapeView);
        dividerView = activity.findViewById(R.id.dividerView);
        copyButton = activity.findViewById(R.id.loutCopy);
        pasteButton = activity.findViewById(R.id.loutPaste);
        digit0Layout = activity.findViewById(R.id.lout_num0);
        digit1Layout = activity.findViewById(R.id.lout_num1);
        digit2Layout = activity.findViewById(R.id.lout_num2);
        digit3Layout = activity.findViewById(R.id.lout_num3);
        digit4Layout = activity.findViewById(R.id.lout_num4);
        digit5Layout = activity.findViewById(R.id.lout_num5);
        digit6Layout = activity.findViewById(R.id.lout_num6);
        digit7Layout = activity.findViewById(R.id.lout_num7);
        digit8Layout = activity.findViewById(R.id.lout_num8);
        digit9Layout = activity.findViewById(R.id.lout_num9);
        starLayout = activity.findViewById(R.id.lout_numstar);
        hashLayout = activity.findViewById(R.id.lout_numhash);
        clearButton = activity.findViewById(R.id.loutClear);
        callButton = activity.findViewById(R.id.btn_call);
        speedDialStore = new TinyDB(activity);

        // Auto-sizing number text
        // From SDK 27 the platform auto-size helper is used; on older versions the view only
        // auto-sizes if it is the compat type. Either way text runs from 12 to 34 in steps of 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {  // Android 8.1+
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(numberText, 12, 34, 2, 2);
        } else if (numberText instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) numberText).setAutoSizeTextTypeUniformWithConfiguration(12, 34, 2, 2);
        }
        // Dropping font padding removes the extra space above and below the glyphs, so the
        // auto-sized number fits tightly in its box.
        numberText.setIncludeFontPadding(false);

        // Click listeners
        contactNameText.setOnClickListener(new AddContactFromNumberListener(this));
        numberText.setOnClickListener(new CopyPastePopupListener(this));
        copyButton.setOnClickListener(new CopyNumberClickListener(this));
        pasteButton.setOnClickListener(new PasteNumberClickListener(this));

        // Digit clicks
        digit0Layout.setOnClickListener(new DialpadKey0ClickListener(this));
        digit1Layout.setOnClickListener(new DialpadKey1ClickListener(this));
        digit2Layout.setOnClickListener(new DialpadKey2ClickListener(this));
        digit3Layout.setOnClickListener(new DialpadKey3ClickListener(this));
        digit4Layout.setOnClickListener(new DialpadKey4ClickListener(this));
        digit5Layout.setOnClickListener(new DialpadKey5ClickListener(this));
        digit6Layout.setOnClickListener(new DialpadKey6ClickListener(this));
        digit7Layout.setOnClickListener(new DialpadKey7ClickListener(this));
        digit8Layout.setOnClickListener(new DialpadKey8ClickListener(this));
        digit9Layout.setOnClickListener(new DialpadKey9ClickListener(this));
        starLayout.setOnClickListener(new DialpadStarClickListener(this));
        hashLayout.setOnClickListener(new DialpadHashClickListener(this));
        callButton.setOnClickListener(new CallButtonClickListener(this));

        // Touch & long clicks
        clearButton.setOnTouchListener(new RepeatingTouchListener(200, 100, new DeleteDigitListener(this)));

        // Only digits 0 to 9 get long-press handlers; star and hash have none.
        digit0Layout.setOnLongClickListener(new DialpadKey0LongClickListener(this));
        digit1Layout.setOnLongClickListener(new DialpadKey1LongClickListener(this));
        digit2Layout.setOnLongClickListener(new DialpadKey2LongClickListener(this));
        digit3Layout.setOnLongClickListener(new DialpadKey3LongClickListener(this));
        digit4Layout.setOnLongClickListener(new DialpadKey4LongClickListener(this));
        digit5Layout.setOnLongClickListener(new DialpadKey5LongClickListener(this));
        digit6Layout.setOnLongClickListener(new DialpadKey6LongClickListener(this));
        digit7Layout.setOnLongClickListener(new DialpadKey7LongClickListener(this));
        digit8Layout.setOnLongClickListener(new DialpadKey8LongClickListener(this));
        digit9Layout.setOnLongClickListener(new DialpadKey9LongClickListener(this));

        // Posting defers DialpadHeightCheck until after the keypad is laid out and its height is
        // measured.
        if (!layoutReady)
            keypadLayout.post(new DialpadHeightCheck(this));
    }

    /**
     * For a key such as "2", this reads "speedDial_2". A saved contact with a number is called
     * directly. If no entry is saved, a dialog appears whose Set button opens the favourites
     * picker in speed-dial mode.
     */
    public final void showSpeedDialDialog(final String key) {
        SpeedDialContact speedDial = speedDialStore.getObject("speedDial_" + key, SpeedDialContact.class);

        if (speedDial != null) {
            final String phoneNumber = speedDial.phoneNumber;
            // A saved entry must hold a non-null number; an empty one ends the method with neither
            // a call nor a dialog.
            if (phoneNumber.equals("")) return;
            CallUtils.callWithSimChoice(activity, phoneNumber);
        } else {
            final View.OnClickListener setClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(activity, ss_FavActivity.class);
                    intent.putExtra("from", ss_FavActivity.ss_fromSpeedDial);
                    // The result handler is bound to this key before the launch, so the picked
                    // result is handled for the same slot.
                    activityLauncher.callback = new SpeedDialPickResult(DialpadView.this, key);
                    activityLauncher.launcher.launch(intent, null);
                }
            };

            AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
            dialog.setTitle("Speed Dial");
            dialog.setMessage("set speed dial number");
            dialog.setCancelable(true);
            dialog.setPositiveButton("Set", new CancelListener(setClickListener));
            dialog.setNegativeButton("Cancel", NegativeClickListeners.INSTANCE);

            AlertDialog alert = dialog.create();
            alert.show();

            // The dialog's buttons exist only once it is shown, so their caps and colour are set
            // after show().
            alert.getButton(Dialog.BUTTON_POSITIVE).setAllCaps(false);
            alert.getButton(Dialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent, null));
            alert.getButton(Dialog.BUTTON_NEGATIVE).setAllCaps(false);
            alert.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent, null));
        }
    }

    /**
     * Example: text "55" and key "9" give "559", which is shown and looked up as a contact. The
     * clear button and the name line are switched on only if the clear button was hidden.
     */
    public final void appendDigit(String key) {
        bubbleView.setVisibility(View.GONE);

        String number = numberText.getText().toString() + key;

        numberText.setText(number);
        updateContactName(number);
        if (clearButton.getVisibility() == View.GONE) {
            clearButton.setVisibility(View.VISIBLE);
            contactNameText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps one typed character to its phone-keypad value. Letters go to their key group, so "Q"
     * gives "7" and "x" gives "9". Digits, "*", "+" and "#" pass through unchanged, a key
     * containing a space gives " ", and anything else gives "".
     */
    public String toKeypadDigit(String key) {
        String digit;

        if ("ABCabc".contains(key)) {
            digit = "2";
        } else if ("DEFdef".contains(key)) {
            digit = "3";
        } else if ("GHIghi".contains(key)) {
            digit = "4";
        } else if ("JKLjkl".contains(key)) {
            digit = "5";
        } else if ("MNOmno".contains(key)) {
            digit = "6";
        } else if ("PQRSpqrs".contains(key)) {
            digit = "7";
        } else if ("TUVtuv".contains(key)) {
            digit = "8";
        } else if ("WXYZwxyz".contains(key)) {
            digit = "9";
        } else if ("0123456789*+#".contains(key)) {
            digit = key;
        } else {
            digit = key.contains(" ") ? " " : "";
        }

        return digit;
    }

    /**
     * Looks the number up in contacts on each call. With no match, the line shows the add-number
     * prompt instead, and hasContactName records which of the two texts is showing.
     */
    public void updateContactName(String number) {
        String name = CallUtils.findContactNameByNumber(activity, number);

        if (name != null) {
            contactNameText.setText(name);
            hasContactName = true;
        } else {
            contactNameText.setText(activity.getString(R.string.add_number));
            hasContactName = false;
        }
    }

    /**
     * Unlike appendDigit, this shows the clear button and the name line unconditionally, even when
     * phone is empty.
     */
    public void setNumber(String phone) {
        bubbleView.setVisibility(View.GONE);
        numberText.setText(phone);
        updateContactName(phone);
        clearButton.setVisibility(View.VISIBLE);
        contactNameText.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the dialpad for a fresh entry: it brings the keypad to the front, empties the number
     * and, if the clear button is shown, hides it. The name line goes INVISIBLE to keep its space;
     * its text and hasContactName are left as they were.
     */
    public void showKeypad() {
        bubbleView.setVisibility(View.GONE);
        keypadLayout.setVisibility(View.VISIBLE);
        keypadLayout.bringToFront();
        numberText.setText("");

        if (clearButton.getVisibility() == View.VISIBLE) {
            clearButton.setVisibility(View.GONE);
            contactNameText.setVisibility(View.INVISIBLE);
        }
    }
}

package app.dialer.ui2;

import android.view.View;

/**
 * Long-pressing the zero key appends "+" to the dialed number instead of the key's normal digit.
 */
public class DialpadKey0LongClickListener implements View.OnLongClickListener{
	
	public final DialpadView dialpad;
	
	public DialpadKey0LongClickListener(DialpadView dialpadView) {
		dialpad = dialpadView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View view) {
		// Adds a "+", as written before an international number such as "+44".
		dialpad.appendDigit("+");
		// Returning true consumes the long press, so no ordinary click fires after it.
		return true;
	}

}

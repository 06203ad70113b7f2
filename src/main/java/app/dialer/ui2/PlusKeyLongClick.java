package app.dialer.ui2;

import android.view.View;

/**
 * Long-pressing the plus key appends "+" to the dialed number instead of the key's normal digit.
 */
public class PlusKeyLongClick implements View.OnLongClickListener{
	
	public final DialpadView handler;
	
	public PlusKeyLongClick(DialpadView handl) {
		handler = handl;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View v) {
		handler.appendDigit("+");
		// Returning true consumes the long press, so no ordinary click fires after it.
		return true;
	}

}

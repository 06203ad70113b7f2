/*
 * Long-pressing the 6 key opens the dialpad's speed-dial dialog for slot "6".
 */
package app.dialer.ui2;

import android.view.View;

public class DialpadKey6LongClickListener implements View.OnLongClickListener {
	
	public final DialpadView dialpad;
	
	public DialpadKey6LongClickListener(DialpadView dialpadView) {
		dialpad = dialpadView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View view){
        dialpad.showSpeedDialDialog("6");
        // Returning true marks the long press as handled, so no normal key click follows it.
        return true;
	}

}

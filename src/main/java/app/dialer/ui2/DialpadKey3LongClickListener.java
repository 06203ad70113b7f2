/*
 * Long-pressing the 3 key opens the dialpad's speed-dial dialog for slot "3".
 */
package app.dialer.ui2;

import android.view.View;

public class DialpadKey3LongClickListener implements View.OnLongClickListener {
	
	public final DialpadView dialpad;
	
	public DialpadKey3LongClickListener(DialpadView dialpadView) {
		dialpad = dialpadView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View view){
        dialpad.showSpeedDialDialog("3");
        // Returning true marks the long press as handled, so no normal key click follows it.
        return true;
	}

}

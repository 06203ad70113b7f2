/*
 * Long-pressing the dialpad's 1 key opens the speed-dial dialog for key "1".
 */
package app.dialer.ui2;

import android.view.View;

public class DialpadKey1LongClickListener implements View.OnLongClickListener {
	
	public final DialpadView dialpad;
	
	public DialpadKey1LongClickListener(DialpadView dialpadView) {
		dialpad = dialpadView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View view){
        dialpad.showSpeedDialDialog("1");
        // Returning true consumes the long press, so no normal click follows it.
        return true;
	}

}

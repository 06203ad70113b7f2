package app.dialer.ui2;

import android.view.View;

/**
 * Long-pressing key 7 opens the speed-dial dialog for slot "7".
 */
public class Key7LongClick implements View.OnLongClickListener {
	
	public final DialpadView handler;
	
	public Key7LongClick(DialpadView handl) {
		handler = handl;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View p1){
        handler.showSpeedDialDialog("7");
        return true;
	}

}

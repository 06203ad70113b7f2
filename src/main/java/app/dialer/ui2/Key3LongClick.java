package app.dialer.ui2;

import android.view.View;

/**
 * Long-pressing key 3 opens the speed-dial dialog for slot "3".
 */
public class Key3LongClick implements View.OnLongClickListener {
	
	public final DialpadView handler;
	
	public Key3LongClick(DialpadView handl) {
		handler = handl;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View p1){
        handler.showSpeedDialDialog("3");
        return true;
	}

}

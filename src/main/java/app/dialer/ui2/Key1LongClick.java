package app.dialer.ui2;

import android.view.View;

/**
 * Long-pressing key 1 opens the speed-dial dialog for slot "1".
 */
public class Key1LongClick implements View.OnLongClickListener {
	
	public final DialpadView handler;
	
	public Key1LongClick(DialpadView handl) {
		handler = handl;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View p1){
        // The slot string becomes part of the stored speed-dial key.
        handler.showSpeedDialDialog("1");
        return true;
	}

}

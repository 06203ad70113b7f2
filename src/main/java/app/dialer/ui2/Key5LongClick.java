package app.dialer.ui2;

import android.view.View;

/**
 * Long-pressing key 5 opens the speed-dial dialog for slot "5".
 */
public class Key5LongClick implements View.OnLongClickListener {
	
	public final DialpadView handler;
	
	public Key5LongClick(DialpadView handl) {
		handler = handl;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View p1){
        handler.showSpeedDialDialog("5");
        return true;
	}

}

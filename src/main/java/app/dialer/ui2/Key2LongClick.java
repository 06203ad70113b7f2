package app.dialer.ui2;

import android.view.View;

/**
 * Long-pressing key 2 opens the speed-dial dialog for slot "2".
 */
public class Key2LongClick implements View.OnLongClickListener {
	
	public final DialpadView handler;
	
	public Key2LongClick(DialpadView handl) {
		handler = handl;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View p1){
        handler.showSpeedDialDialog("2");
        return true;
	}

}

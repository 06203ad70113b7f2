package app.dialer.ui2;

import android.view.View;

/**
 * Long-pressing key 6 opens the speed-dial dialog for slot "6".
 */
public class Key6LongClick implements View.OnLongClickListener {
	
	public final DialpadView handler;
	
	public Key6LongClick(DialpadView handl) {
		handler = handl;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View p1){
        handler.showSpeedDialDialog("6");
        return true;
	}

}

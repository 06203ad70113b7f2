package app.dialer.ui2;

import android.view.View;

/**
 * Long-pressing key 4 opens the speed-dial dialog for slot "4".
 */
public class Key4LongClick implements View.OnLongClickListener {
	
	public final DialpadView handler;
	
	public Key4LongClick(DialpadView handl) {
		handler = handl;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View p1){
        handler.showSpeedDialDialog("4");
        return true;
	}

}

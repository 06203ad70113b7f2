package touch;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Stand-in for the Facebook SDK's view helper (not served): finds the touch listener a view
 * already has, so a new listener can pass events on to it.
 */
public final class TouchHelper {
  public static final TouchHelper instance = new TouchHelper();

  /** Returns the view's current OnTouchListener, or null when it has none or it can't be read. */
  public static View.OnTouchListener getListener(View view) {
    try {
      Field infoField = View.class.getDeclaredField("mListenerInfo");
      infoField.setAccessible(true);
      Object info = infoField.get(view);
      if (info == null) {
        return null;
      }
      Field listenerField = info.getClass().getDeclaredField("mOnTouchListener");
      listenerField.setAccessible(true);
      return (View.OnTouchListener) listenerField.get(info);
    } catch (ReflectiveOperationException e) {
      return null;
    }
  }
}

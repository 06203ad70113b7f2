package touch;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Stand-in for the Facebook SDK's view helper, ViewHierarchy (not served): finds the touch listener
 * a view already has, so a new listener can pass events on to it.
 */
public final class ViewHierarchy {
  public static final ViewHierarchy INSTANCE = new ViewHierarchy();

  /** Returns the view's current OnTouchListener, or null when it has none or it can't be read. */
  public static View.OnTouchListener getExistingOnTouchListener(View view) {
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

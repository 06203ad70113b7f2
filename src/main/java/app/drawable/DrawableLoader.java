package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.view.ContextThemeWrapper;

public final class DrawableLoader {

  /**
   * Tries the compat loader first. A NoClassDefFoundError turns that loader off for all later
   * calls. An IllegalStateException loads straight from the context only when it belongs to
   * another package, and rethrows otherwise. A missing resource and the disabled path fall through
   * to the framework loader.
   */
  public static Drawable loadDrawable(Context libraryContext,
      Context context, int id, Resources.Theme theme) {
    try {
      if (useNewDrawableApi) {
        return loadDrawableWithThemeContext(context, id, theme);
      }
    } catch (NoClassDefFoundError error) {
      DrawableLoader.useNewDrawableApi = false;
    } catch (IllegalStateException e) {
      //  Only try using just the context for the other package if the
      //  context is for a different package.
      if (!libraryContext.getPackageName().equals(context.getPackageName())) {
        return ContextCompat.getDrawable(context, id);
      } else {
        throw e;
      }
    } catch (Resources.NotFoundException e) {
      //  Do nothing; fall back to the framework loader below.
    }

    // A null theme falls back to the context's own theme.
    Resources.Theme resolvedTheme = theme != null ? theme : context.getTheme();
    return ResourcesCompat.getDrawable(context.getResources(), id, resolvedTheme);
  }

  public static Drawable loadDrawableWithThemeContext(Context context, int id, Resources.Theme theme) {
    if (theme != null) {
      // Wrapping the context with the theme and applying the theme's resource configuration makes
      // the drawable resolve against that theme, not the context's default.
      ContextThemeWrapper themedContext = new ContextThemeWrapper(context, theme);
      themedContext.applyOverrideConfiguration(theme.getResources().getConfiguration());
      context = themedContext;
    }
    return AppCompatResources.getDrawable(context, id);
  }

  //  Set to false after a NoClassDefFoundError, after which only the
  //  framework loader is used.
  public static volatile boolean useNewDrawableApi = true;
}

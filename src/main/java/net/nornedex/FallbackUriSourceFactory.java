/*
 * Holds static helpers for suppressed exceptions, hex encoding, cursor column lookup, activity
 * root views and stack-trace text, along with a UriSourceFactory that hands every non-null Uri to
 * a new DefaultUriSourceFactory.
 */
package net.nornedex;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import java.io.PrintWriter;
import java.io.StringWriter;

import com.google.android.exoplayer2.source.MediaSource;

public class FallbackUriSourceFactory implements UriSourceFactory {

  /**
   * Self-suppression is skipped because Throwable.addSuppressed throws IllegalArgumentException
   * when given the same throwable.
   */
  public static final void addSuppressed(Throwable e, Throwable exception) {
    if (e != exception) {
      e.addSuppressed(exception);
    }
  }

  public static final String toHexString(byte[] bytes) {
    StringBuffer buffer = new StringBuffer();
    int length = bytes.length;
    int i = 0;
    while (i < length) {
      byte b = bytes[i];
      i++;
      // Each byte becomes two lowercase hex digits of its unsigned value, so the byte -1 gives ff
      // and {1, -1} gives 01ff.
      buffer.append(String.format("%02x", b));
    }
    return buffer.toString();
  }

  public static int getColumnIndex(Cursor cursor, String name) {
    int columnIndex = cursor.getColumnIndex(name);
    if (columnIndex >= 0) {
      return columnIndex;
    }
    // Fall back to the backtick-quoted column name.
    return cursor.getColumnIndexOrThrow("`" + name + "`");
  }

  public static final View getRootView(Activity activity) {
    View view = null;
    if (activity == null) {
      return null;
    }
    try {
      Window window = activity.getWindow();
      if (window == null) {
        return null;
      }
      // Any exception raised while reaching the decor view is swallowed, and view stays null.
      view = window.getDecorView().getRootView();
    } catch (Exception e) {
    }
    return view;
  }

  public static final String getStackTraceString(Throwable e) {
    StringWriter stringWriter = new StringWriter();
    PrintWriter printWriter = new PrintWriter(stringWriter);
    e.printStackTrace(printWriter);
    printWriter.flush();
    return stringWriter.toString();
  }

  @Override
  public MediaSource createDataSource(final Uri uri) {
    if (uri == null) {
      return null;
    }
    // Both branches build a DefaultUriSourceFactory, so the scheme check does not change the
    // result.
    return (TextUtils.isEmpty(uri.getScheme())
      ? new DefaultUriSourceFactory()
      : new DefaultUriSourceFactory()).createDataSource(uri);
  }
}

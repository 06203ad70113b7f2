package net.nornedex;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Forwards media-source creation to a FallbackUriSourceFactory and adds a helper that turns a path
 * string into a Uri.
 */
public class CompositeUriSourceFactory implements UriSourceFactory {
  public UriSourceFactory delegate;

  public CompositeUriSourceFactory() {
    delegate = new FallbackUriSourceFactory();
  }

  @Override
  public MediaSource createDataSource(final Uri uri) {
    return delegate.createDataSource(uri);
  }

  public Uri toUri(final String path) {
    if (TextUtils.isEmpty(path)) {
      return null;
    } else if (path.startsWith("http") || path.startsWith("asset:///") || path.startsWith(
      "content://")) {
      return Uri.parse(path);
    } else {
      return Uri.fromFile(new File(path));
    }
  }
}

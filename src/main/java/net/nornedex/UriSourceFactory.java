package net.nornedex;

import android.net.Uri;

import media.MediaSource;

public interface UriSourceFactory {
  /**
   * Implementations here return null when the URI is null.
   */
  MediaSource createDataSource(Uri uri);
}

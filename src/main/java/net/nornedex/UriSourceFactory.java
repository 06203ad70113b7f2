package net.nornedex;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Creates a playable media source for a Uri; the implementations here return null for a null Uri.
 */
public interface UriSourceFactory {
  MediaSource createDataSource(Uri uri);
}

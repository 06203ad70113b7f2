/*
 * Builds an ExoPlayer progressive media source for a Uri. It composes a user agent from the app's
 * package name and version, the Android release and the ExoPlayer version, and passes it to a
 * default data source factory. It picks the DRM session manager from a DrmSessionCache when the
 * item has a DRM configuration on API 18 or later, and otherwise uses the unsupported manager. A
 * null Uri yields null.
 */
package net.nornedex;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.util.Util;

import com.mivevo.CallerId.application.ICallApplication;

import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.MediaItem;

import java.util.Objects;

import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import drm.DrmSessionCache;
import com.google.android.exoplayer2.drm.DrmSessionManager;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

public class DefaultUriSourceFactory implements UriSourceFactory {

  @Override
  public MediaSource createDataSource(
    final Uri uri
  ) {
    if (uri == null) return null;
    Context context = ICallApplication.getContext();
    String packageName = context.getPackageName();
    // If the package lookup fails, the version stays "?" and source creation still goes on.
    String versionName = "?";
    try {
      versionName = context.getPackageManager()
        .getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
    }
    // The result has the form package/version (Linux;Android release), followed by the library's
    // slash-separated version string.
    String userAgent = new StringBuilder()
      .append(packageName)
      .append("/")
      .append(versionName)
      .append(" (Linux;Android ")
      .append(Build.VERSION.RELEASE)
      .append(") ")
      .append(ExoPlayerLibraryInfo.VERSION_SLASHY)
      .toString();
    final DefaultDataSourceFactory factory = new DefaultDataSourceFactory(
      context,
      userAgent,
      null
    );
    final DefaultExtractorsFactory extractors = new DefaultExtractorsFactory();
    // Each call returns a new adapter over the same extractors factory, and the player id is
    // ignored.
    final ProgressiveMediaExtractor.Factory provider = playerId -> new BundledExtractorsAdapter(extractors);
    final DrmSessionCache drmSessionCache = new DrmSessionCache();
    final DefaultLoadErrorHandlingPolicy policy = new DefaultLoadErrorHandlingPolicy();
    final MediaItem mediaItem = MediaItem.fromUri(uri);
    // MediaItem.fromUri always sets localConfiguration, so this check only makes an unexpected
    // null fail at once.
    Objects.requireNonNull(mediaItem.localConfiguration);
    MediaItem.DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
    DrmSessionManager manager;
    // DRM sessions need API 18 (JELLY_BEAN_MR2) or newer; below that, or with no DRM
    // configuration, DRM_UNSUPPORTED is used.
    if (drmConfiguration != null && Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      synchronized (drmSessionCache.lock) {
        // Reuse the cached manager unless the DRM configuration changed.
        if (!Util.areEqual(drmConfiguration, drmSessionCache.drmConfiguration)) {
          drmSessionCache.drmConfiguration = drmConfiguration;
          drmSessionCache.manager = drmSessionCache.createManager(drmConfiguration);
        }
        manager = drmSessionCache.manager;
        Objects.requireNonNull(manager);
      }
    } else {
      manager = DrmSessionManager.DRM_UNSUPPORTED;
    }
    // The lambda gives every item the same chosen manager, and the default loading-check interval
    // is kept.
    return new ProgressiveMediaSource.Factory(
      factory,
      provider,
      item -> manager,
      policy,
      ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES
    ).createMediaSource(mediaItem);
  }
}

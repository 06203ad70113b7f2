package net.nornedex;

import upstream.HttpDataSourceFactory;
import upstream.LoadErrorPolicy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import common.Util;

import com.mivevo.CallerId.application.ICallApplication;

import player.MediaItem;

import java.util.Objects;

import media.ExtractorsProvider;
import media.MediaSource;
import media.ProgressiveMediaSource;

import drm.DrmSessionCache;
import drm.DrmSessionManager;

import extractor.DefaultExtractors;

/**
 * Builds a progressive media source for a URI with an HTTP data source, default extractors, and
 * DRM when the item configures it.
 */
public class DefaultUriSourceFactory implements UriSourceFactory {

  @Override
  public MediaSource createDataSource(
    final Uri uri
  ) {
    // A null URI yields no source rather than an exception.
    if (uri == null) return null;
    Context context = ICallApplication.getContext();
    Context appContext = ICallApplication.getContext();
    String packageName = appContext.getPackageName();
    int sdkInt = Util.sdkInt;
    String versionName = "?";
    // If the package lookup fails, the version stays "?" in the user agent.
    try {
      versionName = appContext.getPackageManager()
        .getPackageInfo(appContext.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
    }
    // For example "pkg/1.0 (Linux;Android 13) ExoPlayerLib/2.19.1".
    String userAgent = new StringBuilder()
      .append(packageName)
      .append("/")
      .append(versionName)
      .append(" (Linux;Android ")
      .append(Build.VERSION.RELEASE)
      .append(") ")
      .append("ExoPlayerLib/2.19.1")
      .toString();
    final HttpDataSourceFactory factory = new HttpDataSourceFactory(
      context,
      userAgent,
      null
    );
    final DefaultExtractors extractors = new DefaultExtractors();
    final ExtractorsProvider provider = new ExtractorsProvider(extractors);
    final DrmSessionCache drmSessionCache = new DrmSessionCache();
    final LoadErrorPolicy policy = new LoadErrorPolicy();
    final MediaItem mediaItem = MediaItem.fromUri(uri);
    Objects.requireNonNull(mediaItem.localConfiguration);
    Objects.requireNonNull(mediaItem.localConfiguration);
    MediaItem.DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
    DrmSessionManager manager;
    // DRM is used only when the item declares it and the platform is API 18 or newer; otherwise
    // sessions are unsupported.
    if (drmConfiguration != null && Util.sdkInt >= 18) {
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
      manager = DrmSessionManager.UNSUPPORTED;
    }
    final ProgressiveMediaSource mediaSource = new ProgressiveMediaSource(
      mediaItem,
      factory,
      provider,
      manager,
      policy,
      1048576,
      null
    );
    return mediaSource;
  }
}

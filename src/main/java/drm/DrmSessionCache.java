package drm;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;

/**
 * The DRM session manager kept for the last DRM configuration (the parts ExoPlayer's
 * DefaultDrmSessionManagerProvider keeps private).
 */
public class DrmSessionCache {
    public final Object lock = new Object();
    public MediaItem.DrmConfiguration drmConfiguration;
    public DrmSessionManager manager;

    public DrmSessionManager createManager(MediaItem.DrmConfiguration drmConfiguration) {
        // A URI must be set for the built item to carry its DRM configuration; only that
        // configuration is read, so Uri.EMPTY serves. Each call makes a new manager.
        return new DefaultDrmSessionManagerProvider().get(
                new MediaItem.Builder().setUri(Uri.EMPTY).setDrmConfiguration(drmConfiguration).build());
    }
}

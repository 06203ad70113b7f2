package ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.mivevo.ads.HR_AppOpenManager;

/** When remote config has been fetched, gives the app-open manager its ad unit id and, once it has one, loads the ad. */
public class FetchCompleteListener implements OnCompleteListener<Boolean> {
    private final HR_AppOpenManager manager;

    public FetchCompleteListener(HR_AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // A failed fetch leaves adUnitId as it was and starts no load.
        if (task.isSuccessful()) {
            manager.adUnitId = manager.remoteConfig.getString("admob_app_open");
            // An empty id is still stored, but no load is started.
            if (!manager.adUnitId.isEmpty()) {
                manager.loadAd();
            }
        }
    }
}

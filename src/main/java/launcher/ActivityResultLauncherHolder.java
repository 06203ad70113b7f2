/*
 * Wraps one StartActivityForResult launcher so a single registration can serve many launches.
 * register must run before the activity is started, as registerForActivityResult requires. To
 * launch, a caller sets callback first and then calls launcher.launch. Each result goes to
 * whatever callback is set when it arrives.
 */
package launcher;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * One activity-result launcher registered up front; each launch sets {@link #callback}, which
 * receives the result.
 */
public class ActivityResultLauncherHolder<I, O> {

    public ActivityResultLauncher<I> launcher;
    public ResultCallback callback;

    public interface ResultCallback {
        void onResult(Object result);
    }

    public static ActivityResultLauncherHolder<Intent, ActivityResult> register(ComponentActivity activity) {
        ActivityResultLauncherHolder<Intent, ActivityResult> holder = new ActivityResultLauncherHolder<>();
        holder.launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // With callback still null, the result is ignored.
            if (holder.callback != null) {
                holder.callback.onResult(result);
            }
        });
        return holder;
    }
}

package core;

import androidx.annotation.NonNull;

import com.CalroBex.SpeechToTextTamil.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Once the remote values are fetched and activated, they are applied with the ad rules that
 * depend on them.
 */
public class RemoteConfigListener implements OnCompleteListener<Boolean> {
    private final MainActivity activity;

    public RemoteConfigListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            // The values are applied first, since the ad visibility and banner rules depend on
            // them.
            activity.applyRemoteConfig();
            activity.updateAdVisibility();
            activity.updateBannerAd();
        } else {
            // On failure the earlier values and the current ad state stay as they are.
            activity.logDebug("Remote config fetch failed");
        }
    }
}

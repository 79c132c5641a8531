package subscription;

import androidx.lifecycle.Observer;

import com.CalroBex.SpeechToTextTamil.MainActivity;

/**
 * Builds the main screen once the subscription state is known.
 */
public class SubscriptionObserver implements Observer<Boolean> {
    private final MainActivity activity;

    public SubscriptionObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean loaded) {
        // Null and false are ignored; initViews runs on every true value delivered, not only the
        // first.
        if (Boolean.TRUE.equals(loaded)) activity.initViews();
    }
}

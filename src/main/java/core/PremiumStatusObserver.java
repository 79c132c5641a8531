package core;

import androidx.lifecycle.Observer;

import com.CalroBex.SpeechToTextTamil.MainActivity;

/**
 * The banner and the premium entries follow each change of the premium status.
 */
public class PremiumStatusObserver implements Observer<Boolean> {
    private final MainActivity activity;

    public PremiumStatusObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean isPremium) {
        // The new value is not passed on. Both calls run on every change, whatever the value.
        activity.updateBannerAd();
        activity.refreshPremiumMenu();
    }
}

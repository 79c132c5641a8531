/*
 * Full-screen ad callback for MainActivity: it logs each event and clears the activity's
 * interstitialAd on failure or dismissal, and a dismissal also requests the next ad.
 */
package com.CalroBex.SpeechToTextTamil;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class MainAdCallback extends FullScreenContentCallback {
        public final MainActivity activity;

        @Override
        public final void onAdShowedFullScreenContent() {
            activity.logDebug("The ad was shown.");
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(AdError adError) {
            activity.interstitialAd = null;
            activity.logDebug("The ad failed to show.");
        }

        @Override
        public final void onAdDismissedFullScreenContent() {
            // The shown ad is cleared before loadInterstitialAd runs, so it is never shown again.
            activity.interstitialAd = null;
            activity.loadInterstitialAd();
            activity.logDebug("The ad was dismissed.");
        }

        public MainAdCallback(MainActivity instance) {
            this.activity = instance;
        }
    }

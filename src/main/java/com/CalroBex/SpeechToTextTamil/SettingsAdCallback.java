/*
 * Full-screen ad callback for SettingsActivity that logs each event and clears the activity's
 * interstitialAd on failure or dismissal.
 */
package com.CalroBex.SpeechToTextTamil;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.AppLogger;

public final class SettingsAdCallback extends FullScreenContentCallback {
        public final SettingsActivity activity;

        @Override
        public final void onAdShowedFullScreenContent() {
            AppLogger.info("The ad was shown.");
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(AdError adError) {
            activity.interstitialAd = null;
            AppLogger.info("The ad failed to show.");
        }

        @Override
        public final void onAdDismissedFullScreenContent() {
            // Clearing first is required, because loadInterstitialAd requests a new ad only while
            // interstitialAd is null.
            activity.interstitialAd = null;
            activity.loadInterstitialAd();
            AppLogger.info("The ad was dismissed.");
        }

        public SettingsAdCallback(SettingsActivity instance) {
            this.activity = instance;
        }
    }

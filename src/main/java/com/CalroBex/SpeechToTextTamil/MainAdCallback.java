package com.CalroBex.SpeechToTextTamil;

/**
 * Interstitial content callback for MainActivity. It clears the held ad so the activity never
 * shows the same one twice.
 */
public final class MainAdCallback extends android.support.v4.media.a_2 {
        public final MainActivity activity;

        @Override
        public final void r() {
            activity.logAdMessage("The ad was shown.");
        }

        @Override
        public final void o() {
            activity.interstitialAd = null;
            activity.logAdMessage("The ad failed to show.");
        }

        /**
         * After dismissal, a fresh ad is loaded right away for the next show.
         */
        @Override
        public final void m() {
            activity.interstitialAd = null;
            activity.loadInterstitialAd();
            activity.logAdMessage("The ad was dismissed.");
        }

        public MainAdCallback(MainActivity instance) {
            this.activity = instance;
        }
    }

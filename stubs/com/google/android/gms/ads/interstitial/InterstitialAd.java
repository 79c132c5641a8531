// Stand-in for Google Mobile Ads' InterstitialAd: loads at once for any non-empty ad unit id;
// showing it reports shown and then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private static final String TAG = "AdsStub";

    private final String adUnitId;
    private FullScreenContentCallback callback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback loadCallback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (adUnitId == null || adUnitId.isEmpty()) {
            Log.d(TAG, "InterstitialAd.load: invalid ad unit id");
            main.post(() -> loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id", "stand-in")));
            return;
        }
        Log.d(TAG, "InterstitialAd.load " + adUnitId);
        main.post(() -> loadCallback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Log.d(TAG, "InterstitialAd.show " + adUnitId);
        // Nothing is displayed: shown and dismissed are both reported inside this call, not when a
        // user closes the ad.
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}

// Stand-in for Google Mobile Ads' MobileAds: initialisation completes at once, reported on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static final String TAG = "AdsStub";

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.d(TAG, "MobileAds.initialize");
        if (listener == null) {
            return;
        }
        InitializationStatus status = new InitializationStatus() {
        };
        // Completion is reported at once with an empty status, whatever the network.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }
}

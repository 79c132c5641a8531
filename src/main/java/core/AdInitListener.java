/*
 * Called once the mobile ads SDK finishes initializing; it only writes an info line to the app log
 * and ignores the status.
 */
package core;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import common.AppLogger;

public class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        AppLogger.info("MobileAds initialized");
    }
}

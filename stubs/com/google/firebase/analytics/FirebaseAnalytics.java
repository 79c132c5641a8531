// Stand-in for Firebase Analytics' FirebaseAnalytics: logged events go to the debug log only.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "AnalyticsStub";

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "logEvent " + name + (params == null ? "" : " " + params));
    }
}

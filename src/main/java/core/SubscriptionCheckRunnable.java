package core;

import com.CalroBex.SpeechToTextTamil.MainActivity;
import com.android.billingclient.api.BillingClient;

/**
 * Builds the billing client for the subscription check and connects it.
 */
public class SubscriptionCheckRunnable implements Runnable {
    private final MainActivity activity;

    public SubscriptionCheckRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new client replaces any earlier one on the activity before connecting.
        activity.billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().build();
        activity.connectToBilling();
    }
}

package core;

import com.CalroBex.SpeechToTextTamil.MainActivity;

/**
 * Connects to billing again after the service disconnected.
 */
public class BillingRetryRunnable implements Runnable {
    private final MainActivity activity;

    public BillingRetryRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only connects again; no new client is built here.
        activity.connectToBilling();
    }
}

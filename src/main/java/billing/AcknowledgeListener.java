/*
 * Writes the billing response code of a subscription acknowledgement to the main activity's debug
 * log; it holds the activity only for that logging call.
 */
package billing;

import com.CalroBex.SpeechToTextTamil.MainActivity;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Logs the result of acknowledging a subscription found by the start-up check.
 */
public class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    private final MainActivity activity;

    public AcknowledgeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        activity.logDebug("Acknowledge purchase :: " + billingResult.getResponseCode());
    }
}

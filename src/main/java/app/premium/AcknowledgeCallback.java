/*
 * Logs the billing response code of a purchase acknowledgement, tagged with the request code given
 * at construction so that log lines from different requests can be told apart.
 */
package app.premium;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import common.AppLogger;

/**
 * Logs the result of acknowledging a purchase made in the premium dialog.
 */
public final class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {
    public final int requestCode;

    public AcknowledgeCallback(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        AppLogger.log("Acknowledge purchase " + requestCode + " :: " + billingResult.getResponseCode());
    }
}

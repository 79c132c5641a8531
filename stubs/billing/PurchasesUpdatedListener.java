// Stand-in for the billing library's purchase listener: same callback as Play Billing's PurchasesUpdatedListener.
package billing;

public interface PurchasesUpdatedListener extends com.android.billingclient.api.PurchasesUpdatedListener {
}

// Stand-in for the billing library's connection listener: same callbacks as Play Billing's BillingClientStateListener.
package billing;

import com.android.billingclient.api.BillingClientStateListener;

public interface BillingConnectionListener extends BillingClientStateListener {
}

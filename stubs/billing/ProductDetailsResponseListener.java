// Stand-in for Google Play Billing's ProductDetailsResponseListener: receives the store's details of requested products.
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetailsItem> productDetails);
}

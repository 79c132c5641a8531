/*
 * Turns the adapter's selected row into a billing flow request for that one product and starts it
 * from the fragment's activity.
 */
package app.premium;

import android.view.View;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import java.util.Collections;

import common.AppLogger;

/**
 * Continue: starts the billing flow for the selected subscription.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final PremiumFragment fragment;

    public PurchaseClickListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int index = fragment.adapter.selectedIndex;
        // An index at or past the list size, such as 0 while no products are loaded, is logged
        // instead of starting a purchase.
        if (index < fragment.products.size()) {
            ProductDetails product = fragment.products.get(index);
            // Uses the first offer's token, the same offer whose price the adapter shows for this
            // row.
            BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(product)
                    .setOfferToken(product.getSubscriptionOfferDetails().get(0).getOfferToken())
                    .build();
            fragment.billingClient.launchBillingFlow(fragment.requireActivity(),
                    BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(Collections.singletonList(productParams))
                            .build());
        } else {
            AppLogger.log("No subscription loaded to buy");
        }
    }
}

package app.premium;

import android.view.View;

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
        if (index < fragment.products.size()) {
            fragment.billingClient.launchBillingFlow(fragment.requireActivity(), fragment.products.get(index));
        } else {
            AppLogger.log("No subscription loaded to buy");
        }
    }
}

/*
 * Receives the result of the billing product query and hands the same list to both the fragment
 * and its adapter, so the purchase click and the rows read the same products.
 */
package app.premium;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

/**
 * Puts the loaded subscriptions in the list and hides the progress bar, on the UI thread.
 */
public final class ProductDetailsCallback implements ProductDetailsResponseListener {
    public final PremiumFragment fragment;

    public ProductDetailsCallback(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        FragmentActivity activity = fragment.getActivity();
        // With no activity the fragment is detached, so the result is dropped because there is
        // nothing to run the UI update on.
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            fragment.products = list;
            fragment.adapter.products = list;
            fragment.adapter.notifyDataSetChanged();
            fragment.loadingProgress.setVisibility(View.GONE);
        });
    }
}

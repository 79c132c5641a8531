// Stand-in for Google Play Billing's BillingClient: answers from the purchases in ownedPurchases
// (empty = nothing bought) and the product catalogue file billing_catalogue.properties; a purchase
// flow never buys anything.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    private static final String TAG = "BillingStub";
    private static final String CATALOGUE = "/billing_catalogue.properties";

    /** The store account the stand-in answers from; only a test adds to it. */
    public static final List<Purchase> ownedPurchases = Collections.synchronizedList(new ArrayList<>());

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        Log.d(TAG, "startConnection");
        // In this stub the connection always succeeds at once and onBillingServiceDisconnected is
        // never called, whereas the library binds to the Play Store service, which can fail or
        // drop.
        ready = true;
        postToMain(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        Log.d(TAG, "endConnection");
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        // productType is ignored and ready is not checked: every owned purchase is returned, of
        // any type, even after endConnection().
        List<Purchase> owned = copyOwned();
        Log.d(TAG, "queryPurchasesAsync " + productType + ": " + owned.size() + " owned");
        postToMain(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener listener) {
        String token = params.getPurchaseToken();
        boolean found = false;
        synchronized (ownedPurchases) {
            for (int i = 0; i < ownedPurchases.size(); i++) {
                Purchase purchase = ownedPurchases.get(i);
                if (token.equals(purchase.getPurchaseToken())) {
                    ownedPurchases.set(i, acknowledged(purchase));
                    found = true;
                    break;
                }
            }
        }
        Log.d(TAG, "acknowledgePurchase " + token + (found ? ": acknowledged" : ": not owned"));
        BillingResult result = found
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No owned purchase with this token");
        postToMain(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            ProductDetailsResponseListener listener) {
        // Details come from a classpath properties file with the keys <id>.name and <id>.price,
        // not from the store; an id that lacks either key is left out.
        Properties catalogue = loadCatalogue();
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            String name = catalogue.getProperty(product.productId + ".name");
            String price = catalogue.getProperty(product.productId + ".price");
            if (name != null && price != null) {
                details.add(new ProductDetails(product.productId, name, price));
            }
        }
        Log.d(TAG, "queryProductDetailsAsync: " + details.size() + " of "
                + params.getProductList().size() + " found");
        postToMain(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen is shown and nothing is bought. Only the first ProductDetailsParams
        // is used, and the listener gets OK with the already owned purchases of that product, or
        // USER_CANCELED when none is owned.
        String productId = params.getProductDetailsParamsList().get(0).productDetails.getProductId();
        List<Purchase> matching = new ArrayList<>();
        for (Purchase purchase : copyOwned()) {
            if (purchase.getProducts().contains(productId)) {
                matching.add(purchase);
            }
        }
        Log.d(TAG, "launchBillingFlow " + productId + ": " + matching.size() + " owned");
        if (purchasesUpdatedListener != null) {
            if (matching.isEmpty()) {
                postToMain(() -> purchasesUpdatedListener.onPurchasesUpdated(
                        new BillingResult(BillingResponseCode.USER_CANCELED, "Nothing bought"), null));
            } else {
                postToMain(() -> purchasesUpdatedListener.onPurchasesUpdated(
                        new BillingResult(BillingResponseCode.OK, ""), matching));
            }
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static List<Purchase> copyOwned() {
        synchronized (ownedPurchases) {
            return new ArrayList<>(ownedPurchases);
        }
    }

    private static Purchase acknowledged(Purchase purchase) {
        try {
            JSONObject json = new JSONObject(purchase.getOriginalJson());
            json.put("acknowledged", true);
            return new Purchase(json.toString(), purchase.getSignature());
        } catch (JSONException e) {
            // The JSON was already parsed once when the purchase was made, so this is not expected.
            throw new IllegalStateException(e);
        }
    }

    private static Properties loadCatalogue() {
        Properties catalogue = new Properties();
        try (InputStream in = BillingClient.class.getResourceAsStream(CATALOGUE)) {
            if (in == null) {
                Log.d(TAG, "catalogue " + CATALOGUE + " not on the classpath; no products");
                return catalogue;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                catalogue.load(reader);
            }
        } catch (IOException e) {
            Log.d(TAG, "catalogue " + CATALOGUE + " unreadable: " + e);
        }
        return catalogue;
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * build() needs neither a listener nor enablePendingPurchases() here; the library's
         * build() throws IllegalArgumentException without them.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}

// Stand-in for Google Play Billing's Purchase: answers state, acknowledgement, token and products from the purchase JSON.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public int getPurchaseState() {
        // The store's JSON uses 4 for a pending purchase.
        return json.optInt("purchaseState", PurchaseState.PURCHASED) == 4
                ? PurchaseState.PENDING
                : PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", false);
    }

    public String getPurchaseToken() {
        if (json.has("purchaseToken")) {
            return json.optString("purchaseToken");
        }
        return json.optString("token");
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        // Only a single productId key is read here; the library also reads a productIds array,
        // which this stub ignores.
        if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}

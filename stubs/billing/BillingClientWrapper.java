// Stand-in for the billing library's client wrapper: delegates to the Play Billing stand-in and answers
// product details from the catalogue file billing_catalogue.properties.
package billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import tasks.BillingTaskRunner;

public class BillingClientWrapper {
    private static final String TAG = "BillingStub";
    private static final String CATALOGUE = "/billing_catalogue.properties";

    private final BillingTaskRunner executor;
    private final BillingClient client;

    public BillingClientWrapper(BillingTaskRunner executor, Activity activity, PurchasesUpdatedListener listener) {
        this.executor = executor;
        this.client = BillingClient.newBuilder(activity)
                .setListener(listener)
                .enablePendingPurchases()
                .build();
    }

    public boolean isReady() {
        return client.isReady();
    }

    public void endConnection() {
        client.endConnection();
    }

    public void startConnection(BillingConnectionListener listener) {
        client.startConnection(listener);
    }

    public void queryProductDetailsAsync(ProductDetailsParams params, ProductDetailsResponseListener listener) {
        executor.execute(() -> {
            Properties catalogue = loadCatalogue();
            List<ProductDetailsItem> items = new ArrayList<>();
            for (ProductDetailsParams.ProductItem product : params.getProductList()) {
                String name = catalogue.getProperty(product.productId + ".name");
                String price = catalogue.getProperty(product.productId + ".price");
                if (name != null && price != null) {
                    items.add(new ProductDetailsItem(product.productId, product.productType, name, price));
                }
            }
            Log.d(TAG, "queryProductDetailsAsync: " + items.size() + " of "
                    + params.getProductList().size() + " found");
            listener.onProductDetailsResponse(new BillingResult(BillingClient.BillingResponseCode.OK, ""), items);
        });
    }

    public void acknowledgePurchase(AcknowledgeParams params, AcknowledgePurchaseResponseListener listener) {
        AcknowledgePurchaseParams purchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(params.purchaseToken)
                .build();
        client.acknowledgePurchase(purchaseParams, listener);
    }

    public BillingResult launchBillingFlow(Activity activity, ProductDetailsItem item) {
        return client.launchBillingFlow(activity, item.productId);
    }

    private static Properties loadCatalogue() {
        Properties catalogue = new Properties();
        try (InputStream in = BillingClientWrapper.class.getResourceAsStream(CATALOGUE)) {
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
}

/*
 * Shows a full-screen subscription dialog that connects to Google Play Billing, asks for details
 * of two subscription products and acknowledges completed purchases. onViewCreated casts the host
 * activity to PremiumListener and runs setupActivity, which builds the billing client, attaches
 * the product list adapter and then starts the connection. A successful setup triggers the product
 * query, and purchase updates come back through handlePurchase. The billingClient field is shared
 * by every billing step and has to be built before connecting. Each dismissal reports onClose to
 * the host, and a purchase reports onPurchased first.
 */
package app.premium;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.VoiceTypingInBengali.SpeechToTextBengali.R;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import listeners.ProductAdapterListener;
import adapter.ProductAdapter;
import common.AppLogger;

public class PremiumFragment extends DialogFragment {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Built in setupBillingClient and null until then; onDestroy ends and clears it only when the
     * client reports ready.
     */
    public BillingClient billingClient;
    /**
     * Host activity, assigned in onViewCreated; it must be set before the dialog is dismissed
     * because onDismiss calls it directly.
     */
    public PremiumFragment.PremiumListener listener;
    public RecyclerView recyclerView;
    public ImageView closeButton;
    public MaterialButton continueButton;
    public ProductAdapter adapter;
    public ProgressBar loadingProgress;
    public List<ProductDetails> products = new ArrayList<>();

    public TextView starText, laterButton;
    public FrameLayout offFrame;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_premium, viewGroup, false);
        AppLogger.log("START: PremiumFragment.onCreateView");
        // A failed lookup or wiring step is logged, and the view is still returned, so the dialog
        // can show with some buttons unwired.
        try {
            continueButton = inflate.findViewById(R.id.btnContinue);
            closeButton = inflate.findViewById(R.id.btnClose);
            laterButton = inflate.findViewById(R.id.btnLater);
            loadingProgress = inflate.findViewById(R.id.loadingPogress);
            recyclerView = inflate.findViewById(R.id.recyclerView);
            offFrame = inflate.findViewById(R.id.frameOff);
            starText = inflate.findViewById(R.id.starText);
            continueButton.setOnClickListener(new PurchaseClickListener(this));
            // Close and Later get the same handler type, so both act the same way.
            closeButton.setOnClickListener(new CloseClickListener(this));
            laterButton.setOnClickListener(new CloseClickListener(this));

        } catch (Exception e) {
            AppLogger.logError("PremiumFragment.onCreateView_Ex" + e.toString(), getActivity());
            AppLogger.logException(e);
        }

        AppLogger.log("FINISH: PremiumFragment.onCreateView");
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Teardown exceptions are ignored, since the fragment is already being destroyed.
            if (billingClient != null && billingClient.isReady()) {
                billingClient.endConnection();
                billingClient = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppLogger.log("START: PremiumFragment.onStart");
        try {
            // The window is sized here because the dialog window exists only once the dialog has
            // been created. MATCH_PARENT on both axes makes it full screen, and the transparent
            // background lets the layout draw its own edges.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            AppLogger.logError("PremiumFragment.onStart_Ex" + e.toString(), getActivity());
            AppLogger.logException(e);
        }
        AppLogger.log("FINISH: PremiumFragment.onStart");
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        AppLogger.log("START: PremiumFragment.onViewCreated");
        try {
            // If the host does not implement PremiumListener, the cast throws ClassCastException,
            // the catch logs it, and all billing setup is skipped.
            listener = (PremiumFragment.PremiumListener) requireActivity();
            setupActivity();
        } catch (Exception e) {
            AppLogger.logError("PremiumFragment.onViewCreated_Ex" + e.toString(), getActivity());
            AppLogger.logException(e);
        }
        AppLogger.log("FINISH: PremiumFragment.onViewCreated");
    }

    public final void connectToGooglePlayBilling() {
        AppLogger.log("START: PremiumFragment.connectToGooglePlayBilling");
        try {
            // The connection is asynchronous, so this method returns before any product query; the
            // result arrives on the listener below.
            billingClient.startConnection(
                    new BillingClientStateListener() {
                        @Override
                        public final void onBillingSetupFinished(BillingResult billingResult) {
                            // Products are queried only after an OK setup; any other response code
                            // leaves the list empty and does not retry.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                PremiumFragment.this.getProductDetails();
                            }
                        }

                        // Reconnect whenever the billing service drops the connection
                        @Override
                        public final void onBillingServiceDisconnected() {
                            PremiumFragment.this.connectToGooglePlayBilling();
                        }
                    }
            );
        } catch (Exception e) {
            AppLogger.logError("PremiumFragment.connectToGooglePlayBilling_Ex" + e.toString(), getActivity());
            AppLogger.logException(e);
        }
        AppLogger.log("FINISH: PremiumFragment.connectToGooglePlayBilling");
    }

    public final void setupActivity() {
        AppLogger.log("START: PremiumFragment.setupActivity");
        try {
            PreferenceManager.getDefaultSharedPreferences(requireActivity());
            // Order matters: the client must exist before connectToGooglePlayBilling calls
            // startConnection. Otherwise billingClient is null, and the call throws into that
            // method's catch.
            setupBillingClient();
            setupRecyclerView();
            connectToGooglePlayBilling();
        } catch (Exception e) {
            AppLogger.logError("PremiumFragment.setupActivity_Ex" + e.toString(), getActivity());
            AppLogger.logException(e);
        }
        AppLogger.log("FINISH: PremiumFragment.setupActivity");
    }

    public final void setupBillingClient() {
        AppLogger.log("START: PremiumFragment.setupBillingClient");
        try {
            // Receives the results of purchase flows on this client. Only an OK result with a
            // non-null list is handled, and each purchase in it goes through handlePurchase.
            PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
                @Override
                public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        for (Purchase purchase : list) {
                            PremiumFragment.this.handlePurchase(purchase);
                        }
                    }
                }

            };

            FragmentActivity activity = requireActivity();
            billingClient = BillingClient.newBuilder(activity)
                    .setListener(purchaseListener)
                    .enablePendingPurchases()
                    .build();
        } catch (Exception e) {
            AppLogger.logError("PremiumFragment.setupBillingClient_Ex" + e.toString(), getActivity());
            AppLogger.logException(e);
        }
        AppLogger.log("FINISH: PremiumFragment.setupBillingClient");
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Runs on every dismissal, including the one after a purchase, so a purchase yields
        // onPurchased and then onClose.
        listener.onClose();
    }

    public final void setupRecyclerView() {
        AppLogger.log("START: PremiumFragment.setupRecyclerView()");
        try {
            // The adapter starts with an empty list, so no rows show until product details are
            // supplied later.
            List<ProductDetails> itemList = new ArrayList<>();
            ProductAdapterListener adapterListener = new ProductAdapterListener();
            adapter = new ProductAdapter(itemList, adapterListener);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } catch (Exception e) {
            AppLogger.logException(e);
            AppLogger.logError("PremiumFragment.setupRecyclerView()_Ex" + e.toString(), getActivity());
        }
        AppLogger.log("FINISH: PremiumFragment.setupRecyclerView()");
    }

    private void getProductDetails() {
        AppLogger.log("START: PremiumFragment.getProductDetails");
        try {
            // Both subscription products, "promonthly" and "yearly", are requested in a single
            // query.
            QueryProductDetailsParams.Product[] productItems = new QueryProductDetailsParams.Product[2];
            productItems[0] = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("promonthly")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build();
            productItems[1] = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("yearly")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build();
            QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(Arrays.asList(productItems))
                    .build();
            // Results are delivered asynchronously to ProductDetailsCallback, which is given this
            // fragment.
            billingClient.queryProductDetailsAsync(productDetailsParams, new ProductDetailsCallback(this));
        } catch (Exception e) {
            AppLogger.logError("PremiumFragment.getProductDetails_Ex" + e.toString(), getActivity());
            AppLogger.logException(e);
        }
        AppLogger.log("FINISH: PremiumFragment.getProductDetails");
    }

    private void handlePurchase(final Purchase purchase) {
        AppLogger.log("START: PremiumFragment.handlePurchase");
        try {
            // Only a purchased, not yet acknowledged item is acknowledged and reported
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                AppLogger.logPurchase(purchase);
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                // Acknowledgement is asynchronous, and the host is notified without waiting for
                // its outcome.
                billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgeCallback(0));
                // Failures while notifying the host or dismissing are swallowed here, so they
                // never reach the outer error log.
                try{
                    // The plan label comes from the adapter's current selection, not from the
                    // Purchase: selectedIndex 1 gives "Purchased_Yearly", and any other value,
                    // such as 0, gives "Purchased_Monthly".
                    listener.onPurchased((adapter.selectedIndex == 1) ? "Purchased_Yearly" : "Purchased_Monthly");
                    this.dismiss();
                }catch(Exception e){ }
            }
        } catch (Exception e) {
            AppLogger.logError("PremiumFragment.handlePurchase_Ex" + e.toString(), getActivity());
            AppLogger.logException(e);
        }
        AppLogger.log("FINISH: PremiumFragment.handlePurchase");
    }

    /**
     * Implemented by the host activity: onPurchased receives the plan label, and onClose is called
     * on every dismissal.
     */
    public interface PremiumListener {
        void onPurchased(String str);

        void onClose();
    }
}

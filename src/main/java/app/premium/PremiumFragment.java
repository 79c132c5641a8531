package app.premium;

import android.content.DialogInterface;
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
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import billing.AcknowledgeParams;
import billing.BillingClientWrapper;
import billing.BillingConnectionListener;
import billing.ProductDetailsItem;
import billing.ProductDetailsParams;
import billing.PurchasesUpdatedListener;
import listeners.ProductAdapterListener;
import collections.ListWrapper;
import adapter.ProductAdapter;
import tasks.BillingTaskRunner;
import common.AppLogger;

public class PremiumFragment extends DialogFragment {

    public static final int DEFAULT_POSITION = 0;
    public BillingClientWrapper billingClient;
    public PremiumFragment.PremiumListener listener;
    public RecyclerView recyclerView;
    public ImageView closeButton;
    public MaterialButton continueButton;
    public ProductAdapter adapter;
    public ProgressBar loadingProgress;
    public List<ProductDetailsItem> products = new ArrayList<>();

    public TextView starText, laterButton;
    public FrameLayout offFrame;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_premium, viewGroup, false);
        AppLogger.log("START: PremiumFragment.onCreateView");
        try {
            continueButton = inflate.findViewById(R.id.btnContinue);
            closeButton = inflate.findViewById(R.id.btnClose);
            laterButton = inflate.findViewById(R.id.btnLater);
            loadingProgress = inflate.findViewById(R.id.loadingPogress);
            recyclerView = inflate.findViewById(R.id.recyclerView);
            offFrame = inflate.findViewById(R.id.frameOff);
            starText = inflate.findViewById(R.id.starText);
            continueButton.setOnClickListener(new PurchaseClickListener(this));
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
            getDialog().getWindow().setLayout(-1, -1);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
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
            billingClient.startConnection(
                    new BillingConnectionListener() {
                        @Override
                        public final void onBillingSetupFinished(BillingResult billingResult) {
                            if (billingResult.getResponseCode() == 0) {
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
            PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
                @Override
                public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                    if (billingResult.getResponseCode() == 0 && list != null) {
                        for (Purchase purchase : list) {
                            PremiumFragment.this.handlePurchase(purchase);
                        }
                    }
                }

            };

            FragmentActivity activity = requireActivity();
            BillingTaskRunner executor = new BillingTaskRunner();
            billingClient = new BillingClientWrapper(
                    executor,
                    activity,
                    purchaseListener
            );
        } catch (Exception e) {
            AppLogger.logError("PremiumFragment.setupBillingClient_Ex" + e.toString(), getActivity());
            AppLogger.logException(e);
        }
        AppLogger.log("FINISH: PremiumFragment.setupBillingClient");
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        listener.onClose();
    }

    public final void setupRecyclerView() {
        AppLogger.log("START: PremiumFragment.setupRecyclerView()");
        try {
            List<ProductDetailsItem> itemList = new ArrayList<>();
            ProductAdapterListener adapterListener = new ProductAdapterListener();
            adapter = new ProductAdapter(itemList, adapterListener);
            recyclerView.setAdapter(adapter);
            RecyclerView recyclerView2 = recyclerView;
            recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
        } catch (Exception e) {
            AppLogger.logException(e);
            AppLogger.logError("PremiumFragment.setupRecyclerView()_Ex" + e.toString(), getActivity());
        }
        AppLogger.log("FINISH: PremiumFragment.setupRecyclerView()");
    }

    private void getProductDetails() {
        AppLogger.log("START: PremiumFragment.getProductDetails");
        try {
            ProductDetailsParams.ProductDetailsParamsBuilder productDetailsParamsBuilder = new ProductDetailsParams.ProductDetailsParamsBuilder();
            ProductDetailsParams.ProductItem[] productItems = new ProductDetailsParams.ProductItem[2];
            ProductDetailsParams.ProductItem.ProductItemBuilder monthlyBuilder = new ProductDetailsParams.ProductItem.ProductItemBuilder();
            monthlyBuilder.productId = "promonthly";
            monthlyBuilder.productType = "subs";
            productItems[0] = monthlyBuilder.build();
            ProductDetailsParams.ProductItem.ProductItemBuilder yearlyBuilder = new ProductDetailsParams.ProductItem.ProductItemBuilder();
            yearlyBuilder.productId = "yearly";
            yearlyBuilder.productType = "subs";
            productItems[1] = yearlyBuilder.build();
            productDetailsParamsBuilder.setProductList(new ListWrapper<>(Arrays.asList(productItems)));
            ProductDetailsParams build3 = new ProductDetailsParams(productDetailsParamsBuilder);
            billingClient.queryProductDetailsAsync(build3, new ProductDetailsCallback(this));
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
                new AcknowledgeParams.AcknowledgeParamsBuilder();
                String str = purchase.getPurchaseToken();
                if (str == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
                acknowledgeParams.purchaseToken = str;
                billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgeCallback(0));
                try{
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

    public interface PremiumListener {
        void onPurchased(String str);

        void onClose();
    }
}

/*
 * Binds a list of billing ProductDetails to rows that show each subscription's name and price, and
 * keeps one row highlighted. A tap stores that row's position in selectedIndex, redraws every row
 * so only that one is highlighted, and passes the position to the listener. Other code reads
 * selectedIndex to know which product to buy.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.VoiceTypingInBengali.SpeechToTextBengali.R;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

import app.premium.PremiumFragment;
import listeners.ProductAdapterListener;

/**
 * The subscription rows, name and price; a tap selects a row.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {
    public List<ProductDetails> products;
    public final ProductAdapterListener listener;
    /**
     * Starts at PremiumFragment.DEFAULT_POSITION, so that row is highlighted before any tap.
     */
    public int selectedIndex = PremiumFragment.DEFAULT_POSITION;

    public ProductAdapter(List<ProductDetails> products, ProductAdapterListener listener) {
        this.products = products;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
        ProductDetails product = products.get(position);
        holder.name.setText(product.getName());
        // The price comes from the first pricing phase of the first subscription offer; later
        // phases and other offers are not shown.
        holder.price.setText(product.getSubscriptionOfferDetails().get(0).getPricingPhases()
                .getPricingPhaseList().get(0).getFormattedPrice());
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                position == selectedIndex ? R.color.colorPrimaryLight : R.color.white));
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's position at tap time rather than the bound position, which may be
            // out of date after the list changes.
            selectedIndex = holder.getAdapterPosition();
            // Rebinds all rows so the row highlighted before turns white again.
            notifyDataSetChanged();
            listener.onProductSelected(selectedIndex);
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;

        ProductHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txtProductName);
            price = view.findViewById(R.id.txtProductPrice);
        }
    }
}

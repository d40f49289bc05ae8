/*
 * Click handler for the buttons of one cart row, routing to the adapter's listener by action: 0
 * and 2 increase the product, 1 decreases it, and any other value removes it, including the 3 set
 * by the three-argument constructor. Increases are refused while stock tracking is on and the
 * chosen quantity has reached the product's stock. Each call passes the holder's binding position
 * as read at click time, not a stored one.
 */
package app.addons;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.seldeno.android.models.Products;

import java.util.HashMap;

public final class CartRowClickListener implements View.OnClickListener {
    // Selects which click handler this instance runs.
    public final int action;
    public final CartAdapter.ProductViewHolder holder;
    public final CartAdapter adapter;
    public final Products product;

    public CartRowClickListener(CartAdapter.ProductViewHolder viewHolder, CartAdapter cartAdapter, Products products, int action) {
        this.action = action;
        this.holder = viewHolder;
        this.adapter = cartAdapter;
        this.product = products;
    }

    /**
     * Fixes action to 3, so onClick takes the default branch and removes the product.
     */
    public CartRowClickListener(CartAdapter cartAdapter, Products products, CartAdapter.ProductViewHolder viewHolder) {
        this.action = 3;
        this.adapter = cartAdapter;
        this.product = products;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Fallbacks for the stock check: a product with no recorded quantity counts as 0, and one
        // with a null stock as 0.0.
        Integer quantity = 0;
        double defaultStock = 0.0;
        switch (action) {
            case 0: {
                CartAdapter.ProductViewHolder holder = this.holder;
                CartAdapter adapter = this.adapter;
                Products product = this.product;
                ((AppCompatEditText) holder.binding.quantityInput).requestFocus();
                // Only increase while the selected quantity is below the available stock.
                if (adapter.trackStock) {
                    HashMap<String, Integer> selectedQuantities = adapter.quantities;
                    if (selectedQuantities != null) {
                        Integer selected = selectedQuantities.get(product.getProductId());
                        if (selected != null) {
                            quantity = selected;
                        }
                    }
                    // Worked example: selected 5 and stock 5.0 gives 5 >= 5, so the click returns
                    // without increasing; selected 0 and stock 3.0 passes; a null stock compares
                    // against 0.0, which blocks every increase.
                    double current = quantity.intValue();
                    Double stock = product.getStock();
                    if (current >= (stock != null ? stock.doubleValue() : defaultStock)) {
                        return;
                    }
                }
                // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) once the row is
                // no longer bound, and that value is passed on unchanged.
                adapter.listener.onIncrease(product, holder.getBindingAdapterPosition());
                return;
            }
            case 1: {
                CartAdapter.ProductViewHolder holder = this.holder;
                CartAdapter adapter = this.adapter;
                Products product = this.product;
                ((AppCompatEditText) holder.binding.quantityInput).requestFocus();
                // Decrease has no stock check and passes only the product id, not the product.
                adapter.listener.onDecrease(product.getProductId(), holder.getBindingAdapterPosition());
                return;
            }
            case 2: {
                CartAdapter.ProductViewHolder holder = this.holder;
                CartAdapter adapter = this.adapter;
                Products product = this.product;
                ((AppCompatEditText) holder.binding.quantityInput).requestFocus();
                // Same stock gate as action 0; the quantity input has already taken focus even
                // when the gate then returns early.
                if (adapter.trackStock) {
                    HashMap<String, Integer> selectedQuantities = adapter.quantities;
                    if (selectedQuantities != null) {
                        Integer selected = selectedQuantities.get(product.getProductId());
                        if (selected != null) {
                            quantity = selected;
                        }
                    }
                    double current = quantity.intValue();
                    Double stock = product.getStock();
                    if (current >= (stock != null ? stock.doubleValue() : defaultStock)) {
                        return;
                    }
                }
                adapter.listener.onIncrease(product, holder.getBindingAdapterPosition());
                return;
            }
            default: {
                CartAdapter adapter = this.adapter;
                Products product = this.product;
                CartAdapter.ProductViewHolder holder = this.holder;
                adapter.listener.onRemove(product.getProductId(), holder.getBindingAdapterPosition());
                return;
            }
        }
    }
}

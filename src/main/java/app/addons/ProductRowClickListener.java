/*
 * Click handler for one product-list row, dispatching by action to the adapter's listener: 0 and 2
 * report a product click, 1 selects an option, and any other value clears the option, including
 * the 3 fixed by the three-argument constructor. Product clicks are dropped when inventory
 * tracking is on and the selected quantity already meets the product's stock. Positions are read
 * from the holder at click time.
 */
package app.addons;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.seldeno.android.models.Products;

import java.util.HashMap;

public final class ProductRowClickListener implements View.OnClickListener {
    // Selects which click handler this instance runs.
    public final int action;
    public final ProductsAdapter.ProductViewHolder holder;
    public final ProductsAdapter adapter;
    public final Products product;

    public ProductRowClickListener(ProductsAdapter.ProductViewHolder viewHolder, ProductsAdapter productsAdapter, Products products, int action) {
        this.action = action;
        this.holder = viewHolder;
        this.adapter = productsAdapter;
        this.product = products;
    }

    /**
     * Sets action to 3, so the default branch runs and calls onOptionCleared.
     */
    public ProductRowClickListener(ProductsAdapter productsAdapter, Products products, ProductsAdapter.ProductViewHolder viewHolder) {
        this.action = 3;
        this.adapter = productsAdapter;
        this.product = products;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Fallbacks for the stock check: no recorded quantity counts as 0, and a null stock as
        // 0.0.
        Integer quantity = 0;
        double defaultStock = 0.0;
        switch (action) {
            case 0: {
                ProductsAdapter.ProductViewHolder holder = this.holder;
                ProductsAdapter adapter = this.adapter;
                Products product = this.product;
                ((AppCompatEditText) holder.binding.quantityInput).requestFocus();
                // Only increase while the selected quantity is below the available stock.
                if (adapter.trackInventory) {
                    HashMap<String, Integer> selectedQuantities = adapter.selectedQuantities;
                    if (selectedQuantities != null) {
                        Integer selected = selectedQuantities.get(product.getProductId());
                        if (selected != null) {
                            quantity = selected;
                        }
                    }
                    // The int quantity is widened to double for the comparison with stock; e.g.
                    // selected 2 and stock 2.5 gives 2 < 2.5, so the click goes through, while
                    // selected 3 and stock 3.0 returns early. With a null stock the bound is 0.0,
                    // so every click is dropped.
                    double current = quantity.intValue();
                    Double stock = product.getStock();
                    if (current >= (stock != null ? stock.doubleValue() : defaultStock)) {
                        return;
                    }
                }
                // If the holder is no longer bound, getBindingAdapterPosition yields
                // RecyclerView.NO_POSITION (-1), which is passed on as is.
                adapter.listener.onProductClick(product, holder.getBindingAdapterPosition());
                return;
            }
            case 1: {
                ProductsAdapter.ProductViewHolder holder = this.holder;
                ProductsAdapter adapter = this.adapter;
                Products product = this.product;
                ((AppCompatEditText) holder.binding.quantityInput).requestFocus();
                // Action 1 skips the inventory check and passes only the product id.
                adapter.listener.onOptionSelected(product.getProductId(), holder.getBindingAdapterPosition());
                return;
            }
            case 2: {
                ProductsAdapter.ProductViewHolder holder = this.holder;
                ProductsAdapter adapter = this.adapter;
                Products product = this.product;
                ((AppCompatEditText) holder.binding.quantityInput).requestFocus();
                // Same gate as action 0; focus has already moved to the quantity input before any
                // early return.
                if (adapter.trackInventory) {
                    HashMap<String, Integer> selectedQuantities = adapter.selectedQuantities;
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
                adapter.listener.onProductClick(product, holder.getBindingAdapterPosition());
                return;
            }
            default: {
                ProductsAdapter adapter = this.adapter;
                Products product = this.product;
                ProductsAdapter.ProductViewHolder holder = this.holder;
                // Action 3 and any other unknown value land here, and this branch does not touch
                // the quantity input.
                adapter.listener.onOptionCleared(product.getProductId(), holder.getBindingAdapterPosition());
                return;
            }
        }
    }
}

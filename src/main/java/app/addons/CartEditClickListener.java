/*
 * Click handler for one cart row, with the behaviour picked by the action given at construction.
 * Action 0 logs an edit event and asks the adapter's listener to edit the product, passing its
 * current quantity. Any other action logs a wholesale-price event and hands the product to the
 * listener's wholesale-price callback.
 */
package app.addons;

import android.view.View;

import app.analytics.AnalyticsTracker2;
import com.seldeno.android.models.Products;

import java.util.HashMap;

public final class CartEditClickListener implements View.OnClickListener {
    // Selects which click handler this instance runs.
    public final int action;
    public final CartAdapter adapter;
    public final Products product;

    public CartEditClickListener(CartAdapter cartAdapter, Products products, int action) {
        this.action = action;
        this.adapter = cartAdapter;
        this.product = products;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                CartAdapter adapter = this.adapter;
                Products product = this.product;
                HashMap<String, Integer> selectedQuantities = adapter.quantities;
                Integer quantity;
                // A null map or a missing product id leaves quantity null, and the call below then
                // substitutes 1; e.g. a product with no map entry is edited with quantity 1.
                if (selectedQuantities != null) {
                    quantity = selectedQuantities.get(product.getProductId());
                } else {
                    quantity = null;
                }
                AnalyticsTracker2.instance.logSimpleEvent("pos_checkout_tap_edit_product");
                adapter.listener.onEditProduct(product, quantity != null ? quantity.intValue() : 1);
                return;
            }
            default: {
                CartAdapter adapter = this.adapter;
                Products product = this.product;
                AnalyticsTracker2.instance.logSimpleEvent("pos_tap_wholesale_price");
                adapter.listener.onWholesalePriceClick(product);
                return;
            }
        }
    }
}

/*
 * Handles the action buttons of a product list row. Type 0 adds one to the item's quantity and
 * type 1 subtracts one. Type 2 asks for deletion, and any other value asks for editing. The two
 * quantity cases change the item in place before telling the adapter's listener, so the item is
 * updated even when no listener is set. Both constructors store the same three fields and differ
 * only in argument order.
 */
package app.invoice.adapters;

import android.view.View;

import com.seldeno.android.ui.invoice.model.ProductsItem;

import kotlin.jvm.internal.Intrinsics;

public final class QuantityClickListener implements View.OnClickListener {
    /**
     * Chosen by the caller; any value other than 0, 1 or 2 falls through to the edit case.
     */
    public final int type;
    public final ProductsItem item;
    public final ProductListAdapter adapter;

    public QuantityClickListener(ProductListAdapter productListAdapter, ProductsItem productsItem, int type) {
        this.type = type;
        this.adapter = productListAdapter;
        this.item = productsItem;
    }

    public QuantityClickListener(ProductsItem productsItem, ProductListAdapter productListAdapter, int type) {
        this.type = type;
        this.item = productsItem;
        this.adapter = productListAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Shared default for a missing quantity: a null quantity is written back as null rather
        // than treated as zero.
        Double d = null;
        switch (this.type) {
            case 0:
                ProductsItem productsItem = this.item;
                ProductListAdapter productListAdapter = this.adapter;
                Intrinsics.checkNotNullParameter(productsItem, "$data");
                Intrinsics.checkNotNullParameter(productListAdapter, "this$0");
                Double quantity = productsItem.getQuantity();
                // Quantity 2.0 becomes 3.0, and a null quantity stays null.
                productsItem.setQuantity(quantity != null ? Double.valueOf(quantity.doubleValue() + 1) : d);
                ProductListAdapter.ProductActionListener productActionListener = productListAdapter.listener;
                // The listener is optional. Without one, the new quantity is kept on the item but
                // nobody is notified.
                if (productActionListener != null) {
                    productActionListener.onQuantityChanged(productsItem);
                    return;
                }
                return;
            case 1:
                ProductsItem productsItem2 = this.item;
                ProductListAdapter productListAdapter2 = this.adapter;
                Intrinsics.checkNotNullParameter(productsItem2, "$data");
                Intrinsics.checkNotNullParameter(productListAdapter2, "this$0");
                Double quantity2 = productsItem2.getQuantity();
                if (quantity2 != null) {
                    // Same rule in reverse: 2.0 becomes 1.0, and null stays null.
                    d = Double.valueOf(quantity2.doubleValue() - 1);
                }
                productsItem2.setQuantity(d);
                ProductListAdapter.ProductActionListener productActionListener2 = productListAdapter2.listener;
                if (productActionListener2 != null) {
                    productActionListener2.onQuantityChanged(productsItem2);
                    return;
                }
                return;
            case 2:
                ProductListAdapter productListAdapter3 = this.adapter;
                ProductsItem productsItem3 = this.item;
                Intrinsics.checkNotNullParameter(productListAdapter3, "this$0");
                Intrinsics.checkNotNullParameter(productsItem3, "$data");
                // Delete and edit only notify the listener. They leave the item untouched and do
                // nothing if no listener is set.
                ProductListAdapter.ProductActionListener productActionListener3 = productListAdapter3.listener;
                if (productActionListener3 != null) {
                    productActionListener3.onDeleteProduct(productsItem3);
                    return;
                }
                return;
            default:
                ProductListAdapter productListAdapter4 = this.adapter;
                ProductsItem productsItem4 = this.item;
                Intrinsics.checkNotNullParameter(productListAdapter4, "this$0");
                Intrinsics.checkNotNullParameter(productsItem4, "$data");
                ProductListAdapter.ProductActionListener productActionListener4 = productListAdapter4.listener;
                if (productActionListener4 != null) {
                    productActionListener4.onEditProduct(productsItem4);
                    return;
                }
                return;
        }
    }
}

/*
 * Reacts to the delete and duplicate entries of a product's popup menu in ProductsAdapter,
 * forwarding the bound product and the adapter's isLoading flag to the adapter's listener.
 */
package app.product;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.tokoko.and.R;
import com.seldeno.android.models.Products;

import kotlin.jvm.internal.Intrinsics;

public final class ProductMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final ProductsAdapter screen;
    public final Products product;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ProductsAdapter this$0 = screen;
        Products product = this.product;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(product, "$product");
        Intrinsics.checkNotNull(menuItem);
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_delete_product) {
            // isLoading is read when the item is clicked, not when this listener was created.
            this$0.listener.onDeleteProduct(product, this$0.isLoading);
        } else if (itemId == R.id.action_duplicate_product) {
            this$0.listener.onDuplicateProduct(product, this$0.isLoading);
        }
        // Returns true for every item, including ids matching neither branch, so the click is
        // reported as handled either way.
        return true;
    }

    public ProductMenuItemListener(ProductsAdapter productsAdapter, Products products) {
        this.screen = productsAdapter;
        this.product = products;
    }
}

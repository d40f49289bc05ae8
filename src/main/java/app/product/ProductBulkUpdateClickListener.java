/*
 * Handles taps on the product bulk update screen, with one listener class serving three buttons
 * chosen by the action code given at construction. The save path reads the products held by the
 * screen's adapter, builds one ProductTypeRequest per product from its id, type and weight, and
 * hands the list to the screen's view model in a coroutine. Both the adapter and the view model
 * must be set on the screen before save is tapped, otherwise the tap throws.
 */
package app.product;

import android.view.View;

import app.analytics.AnalyticsTracker2;

import com.seldeno.android.models.ProductTypeRequest;
import com.seldeno.android.models.Products;
import com.seldeno.android.ui.product.ProductBulkUpdateScreen;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ProductBulkUpdateClickListener implements View.OnClickListener {
    // 0 = back, 1 = open the bulk weight dialog, anything else = save the weights
    public final int action;
    public final ProductBulkUpdateScreen screen;

    /**
     * The same screen is used by every branch; only the action code decides which one runs.
     */
    public ProductBulkUpdateClickListener(ProductBulkUpdateScreen productBulkUpdateScreen, int i) {
        this.action = i;
        this.screen = productBulkUpdateScreen;
    }

    @Override
    public final void onClick(View view) {
        UpdateProductStockAdapter updateProductStockAdapter;
        Products products;
        String type;

        switch (this.action) {
            case 0:
                ProductBulkUpdateScreen productBulkUpdateScreen = this.screen;
                Intrinsics.checkNotNullParameter(productBulkUpdateScreen, "this$0");
                productBulkUpdateScreen.onBackPressed();
                return;
            case 1:
                ProductBulkUpdateScreen productBulkUpdateScreen2 = this.screen;
                Intrinsics.checkNotNullParameter(productBulkUpdateScreen2, "this$0");
                BulkWeightInputDialog bulkWeightInputDialog = new BulkWeightInputDialog();
                bulkWeightInputDialog.show(productBulkUpdateScreen2.getSupportFragmentManager(), bulkWeightInputDialog.getTag());
                return;
            default:
                ProductBulkUpdateScreen productBulkUpdateScreen3 = this.screen;
                Intrinsics.checkNotNullParameter(productBulkUpdateScreen3, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("edit_weight_bulk_tap_save");
                ArrayList<ProductTypeRequest> arrayList = new ArrayList();
                updateProductStockAdapter = productBulkUpdateScreen3.productUpdateAdapter;
                if (updateProductStockAdapter != null) {
                    Iterable iterable = updateProductStockAdapter.products;
                    // i4 always equals the list's current size, so add(i4, ...) appends and the
                    // requests keep adapter order. The negative check only fires if the index
                    // overflows past Integer.MAX_VALUE.
                    int i4 = 0;
                    for (Object obj : iterable) {
                        int i5 = i4 + 1;
                        if (i4 < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        products = (Products) obj;
                        String productId = products.getProductId();
                        type = products.getType();
                        // A product with no type is sent with an empty string instead of null.
                        if (type == null) {
                            type = "";
                        }
                        arrayList.add(i4, new ProductTypeRequest(productId, type, products.getWeight()));
                        i4 = i5;
                    }

                ProductViewModel productViewModel = productBulkUpdateScreen3.viewModel;
                    // With no view model the tap throws an uninitialized-property error naming
                    // viewModel, and nothing is launched.
                    if (productViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                // The update runs in the view model's scope with default start, so the click
                // returns at once and the work is cancelled if that view model is cleared.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(productViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateProductListCoroutine(productViewModel, arrayList, null));
            } else {
                    Intrinsics.throwUninitializedPropertyAccessException("productUpdateAdapter");
                    throw null;
                }
        }
    }
}

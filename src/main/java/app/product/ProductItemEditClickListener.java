/*
 * Handles edit taps from the product form on the Products passed in, not on the view model's
 * product. clickType 0 logs an event and opens the prices screen for a result under
 * productRequestCode, but only when the binding and its quantity component exist. Any other value
 * logs an event and opens the add-ons screen under addOnsRequestCode with no binding check.
 */
package app.product;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.seldeno.android.models.Products;
import com.seldeno.android.ui.product.addons.ProductAddonsActivity;
import com.seldeno.android.ui.product.prices.ProductPricesActivity;

import app.analytics.AnalyticsTracker2;
import app.ui.binding.ProductFormBinding;

public final class ProductItemEditClickListener implements View.OnClickListener {
  public final int clickType;
  public final AddEditProductFragment fragment;
  public final Products product;

  public ProductItemEditClickListener(AddEditProductFragment fragment, Products product, int clickType) {
    this.clickType = clickType;
    this.fragment = fragment;
    this.product = product;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.clickType) {
      case 0: {
        AddEditProductFragment fragment = this.fragment;
        Products products = this.product;
        int defaultIndex = AddEditProductFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        AnalyticsTracker2.instance.logSimpleEvent("edit_product_tap_edit_wholesale_price");
        Intent intent = null;
        ProductFormBinding binding = fragment.binding;
        // Unlike the form's own prices tap, this needs only the quantity component to exist, not a
        // selected unit.
        if (!(binding == null || binding.quantityComponent == null)) {
            Context requireContext = fragment.requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            // A null product throws here, after the event is logged but before any screen opens.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(products, "product");
            intent = ProductPricesActivity.newIntent(requireContext, products);
        }
        if (intent != null) {
            fragment.startActivityForResult(intent, fragment.productRequestCode);
        }
        return;
      }
      default: {
        AddEditProductFragment fragment = this.fragment;
        Products products = this.product;
        int defaultIndex = AddEditProductFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        AnalyticsTracker2.instance.logSimpleEvent("addon_tap_edit_item");
        Context requireContext = fragment.requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(products, "product");
        fragment.startActivityForResult(ProductAddonsActivity.newIntent(requireContext, products), fragment.addOnsRequestCode);
        return;
      }
    }
  }
}

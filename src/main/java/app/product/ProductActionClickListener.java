/*
 * Routes a click on a product row to the adapter's listener: clickType 0 calls
 * onProductMenuClicked and every other value calls onProductSelected, each with the product bound
 * at construction. One instance serves one view and one product.
 */
package app.product;

import android.view.View;

import com.seldeno.android.models.Products;

public final class ProductActionClickListener implements View.OnClickListener {
  public final int clickType;
  public final ProductsAdapter adapter;
  public final Products product;

  public ProductActionClickListener(ProductsAdapter adapter, Products product, int clickType) {
    this.clickType = clickType;
    this.adapter = adapter;
    this.product = product;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.clickType) {
      case 0: {
        ProductsAdapter adapter = this.adapter;
        Products product = this.product;
        // The not-null checks throw before the listener is called if the adapter or product was
        // passed as null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(product, "$product");
        adapter.listener.onProductMenuClicked(product);
        return;
      }
      default: {
        ProductsAdapter adapter = this.adapter;
        Products product = this.product;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(product, "$product");
        adapter.listener.onProductSelected(product);
        return;
      }
    }
  }
}

/*
 * Serves the buttons of UpdateProductStockScreen through one listener class whose action value
 * picks the behavior: going back, opening an update-stock sheet, opening filters, clearing the
 * search, or asking to confirm a stock update. The screen's changedProducts collection holds
 * pending stock edits; the filter and clear-search actions check it first and show the
 * discard-changes dialog instead of proceeding while it is non-empty. The confirm action builds
 * the stock request up front and wires it into a custom dialog whose confirm button sends it
 * through ActionClickListener.
 */
package app.product;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tokoko.and.R;
import com.seldeno.android.models.ProductStockRequest;
import com.seldeno.android.ui.product.UpdateProductStockScreen;
import com.seldeno.android.utils.ExtensionKt;

import account.UpdateStockBottomSheet;
import app.analytics.AnalyticsTracker2;
import app.createproduct.ActionClickListener;
import app.storelink.DialogDismissListener;
import app.ui.binding.ProductStockBinding;
import binding.ItemLayoutBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ProductScreenClickListener implements View.OnClickListener {
    /**
     * Chosen at construction: 0 back, 1 update-stock sheet, 2 filter, 3 clear search, anything
     * else the confirm dialog.
     */
    public final int action;
    public final UpdateProductStockScreen screen;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                UpdateProductStockScreen updateProductStockScreen = screen;
                int i = UpdateProductStockScreen.CLASS_INIT;
                Intrinsics.checkNotNullParameter(updateProductStockScreen, "this$0");
                updateProductStockScreen.onBackClicked();
                return;
            case 1:
                // The screen is used as a FragmentActivity here because only
                // getSupportFragmentManager is needed to show the sheet.
                FragmentActivity this$0 = screen;
                int tag = UpdateProductStockScreen.CLASS_INIT;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                IgnoreDoubleLambda quantityThresholdListener = IgnoreDoubleLambda.INSTANCE;
                UpdateStockBottomSheet update = new UpdateStockBottomSheet(quantityThresholdListener);
                Bundle updateArgs = new Bundle();
                updateArgs.putBoolean("isFromProductPage", true);
                // Arguments are set before show because a fragment's arguments can no longer be
                // replaced once its state has been saved.
                update.setArguments(updateArgs);
                update.show(this$0.getSupportFragmentManager(), update.getTag());
                return;
            case 2:
                UpdateProductStockScreen updateProductStockScreen2 = screen;
                int i2 = UpdateProductStockScreen.CLASS_INIT;
                Intrinsics.checkNotNullParameter(updateProductStockScreen2, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("product_tap_filter");
                // Opening filters with unsaved edits is blocked: with two edited products the
                // discard dialog appears and no sheet is created; with none, a new
                // FilterBottomSheetFragment is shown.
                if (!updateProductStockScreen2.changedProducts.isEmpty()) {
                    updateProductStockScreen2.showDiscardChangesDialog();
                    return;
                }
                FilterBottomSheetFragment bottomSheetDialog = new FilterBottomSheetFragment();
                bottomSheetDialog.show(updateProductStockScreen2.getSupportFragmentManager(), bottomSheetDialog.getTag());
                return;
            case 3:
                UpdateProductStockScreen updateProductStockScreen3 = screen;
                int i3 = UpdateProductStockScreen.CLASS_INIT;
                Intrinsics.checkNotNullParameter(updateProductStockScreen3, "this$0");
                if (!updateProductStockScreen3.changedProducts.isEmpty()) {
                    updateProductStockScreen3.showDiscardChangesDialog();
                    return;
                }
                // A null productViewModel throws an uninitialized-property exception before the
                // search views are touched.
                ProductViewModel productViewModel = updateProductStockScreen3.productViewModel;
                if (productViewModel != null) {
                    // launch schedules ClearSearchCoroutine in the view model's scope and returns
                    // at once, so the view resets below run without waiting for it.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(productViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ClearSearchCoroutine(updateProductStockScreen3).invoke(continuation));
                    ProductStockBinding productStockBinding = updateProductStockScreen3.binding;
                    if (productStockBinding != null) {
                        ((EditText) productStockBinding.viewLine).setText("");
                        ProductStockBinding productStockBinding2 = updateProductStockScreen3.binding;
                        if (productStockBinding2 != null) {
                            RecyclerView recyclerView = (RecyclerView) productStockBinding2.optionsButton;
                            Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.productsListSearch");
                            // The RecyclerView under optionsButton is hidden before products
                            // reload.
                            ExtensionKt.gone(recyclerView);
                            ProductStockBinding productStockBinding3 = updateProductStockScreen3.binding;
                            if (productStockBinding3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ConstraintLayout mainArea = ((ConstraintLayout) ((ItemLayoutBinding) productStockBinding3.inventoryEnabledLayout).secondView);
                            Intrinsics.checkNotNullExpressionValue(mainArea, "binding.itemNoProducts.mainArea");
                            // Visibility 0 is View.VISIBLE, so the no-products area is hidden only
                            // when it is currently shown.
                            if (mainArea.getVisibility() == 0) {
                                ProductStockBinding productStockBinding4 = updateProductStockScreen3.binding;
                                if (productStockBinding4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ConstraintLayout mainArea2 = (ConstraintLayout) ((ItemLayoutBinding) productStockBinding4.inventoryEnabledLayout).secondView;
                                Intrinsics.checkNotNullExpressionValue(mainArea2, "binding.itemNoProducts.mainArea");
                                ExtensionKt.gone(mainArea2);
                            }
                            // loadProducts runs last, after the search text, list and no-products
                            // area have been reset.
                            updateProductStockScreen3.loadProducts();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("productViewModel");
                throw null;
            // Any action value outside 0 to 3 lands here.
            default:
                UpdateProductStockScreen updateProductStockScreen4 = screen;
                int i4 = UpdateProductStockScreen.CLASS_INIT;
                Intrinsics.checkNotNullParameter(updateProductStockScreen4, "this$0");
                // The count is taken before the dialog opens; with three changed products the
                // message resource is formatted with 3.
                int countUpdate = updateProductStockScreen4.changedProducts.size();
                ProductStockRequest requestBody = updateProductStockScreen4.buildStockRequest();
                Dialog confirmDialog = new Dialog(updateProductStockScreen4);
                // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before
                // setContentView, as Android rejects feature requests once content is set.
                confirmDialog.requestWindowFeature(1);
                Window window = confirmDialog.getWindow();
                if (window != null) {
                    // A transparent ColorDrawable replaces the default window background so only
                    // the dialog layout's own drawing is visible.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                confirmDialog.setContentView(R.layout.confirm_update_stock_dialog);
                AppCompatTextView disableInventoryInfo = (AppCompatTextView) confirmDialog.findViewById(R.id.tvDisableInventoryInfo);
                disableInventoryInfo.setText(disableInventoryInfo.getResources().getString(R.string.confirm_update_product_stock, Integer.valueOf(countUpdate)));
                confirmDialog.show();
                AppCompatTextView btnLater = (AppCompatTextView) confirmDialog.findViewById(R.id.btnLater);
                btnLater.setOnClickListener(new DialogDismissListener(confirmDialog, 16));
                AppCompatTextView btnConfirmUpdateStock = (AppCompatTextView) confirmDialog.findViewById(R.id.btnConfirmUpdateStock);
                // requestBody was built when the dialog opened, so confirming sends that request
                // rather than rebuilding it at click time.
                btnConfirmUpdateStock.setOnClickListener(new ActionClickListener(updateProductStockScreen4, requestBody, confirmDialog));
                return;
        }
    }

    public ProductScreenClickListener(UpdateProductStockScreen updateProductStockScreen, int i) {
        this.action = i;
        this.screen = updateProductStockScreen;
    }
}

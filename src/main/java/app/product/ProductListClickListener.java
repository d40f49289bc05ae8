/*
 * Performs one of the products screen's click actions, chosen by clickType: add a product, edit
 * stock, clear the search, open the filter sheet or dismiss the banner. The cases read the
 * fragment's productViewModel filter state and its StoreSession settings, and act through the
 * fragment's launchers, binding and loadProducts. Where cases 0 and 1 read productViewModel, a
 * null value throws an uninitialized-property exception instead of returning.
 */
package app.product;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tokoko.and.R;
import com.seldeno.android.utils.ExtensionKt;

import app.analytics.AnalyticsTracker2;
import app.callbacks.StoreSession;
import app.orders.OrderItemsList;
import app.ui.binding.DeliveryFormBinding;
import binding.ItemLayoutBinding;

public final class ProductListClickListener implements View.OnClickListener {
  public final int clickType;
  public final ProductsFragment fragment;

  public ProductListClickListener(ProductsFragment fragment, int clickType) {
    this.clickType = clickType;
    this.fragment = fragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.clickType) {
      case 0: {
        ProductsFragment fragment = this.fragment;
        int defaultFlag = ProductsFragment.DEFAULT_FLAG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        ProductViewModel productViewModel = fragment.productViewModel;
        if (productViewModel != null) {
            InventoryState inventoryState = productViewModel.getFilterState().getValue();
            // Adding is refused with a long toast while the filter state reports a stock update in
            // progress.
            if (inventoryState != null && inventoryState.stockUpdateInProgress) {
                Toast.makeText(fragment.getContext(), R.string.activating_stock_feature_in_progress, Toast.LENGTH_LONG).show();
                return;
            }
            ProductViewModel currentViewModel = fragment.productViewModel;
            if (currentViewModel != null) {
                String storeIdOrNull = currentViewModel.getStoreIdOrNull();
                // With a null or blank store id, a confirmation dialog asks to create a store
                // first and CreateStoreDialogAction handles its button; with no context the click
                // does nothing.
                if (storeIdOrNull == null || kotlin.text.StringsKt.isBlank(storeIdOrNull)) {
                    if (fragment.getContext() != null) {
                        Context requireContext = fragment.requireContext();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                        String string = fragment.getResources().getString(R.string.create_store_first);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.create_store_first)");
                        String string2 = fragment.getResources().getString(R.string.store_added_product_start);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.st…tore_added_product_start)");
                        String string3 = fragment.getResources().getString(R.string.start_now);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string3, "resources.getString(R.string.start_now)");
                        ExtensionKt.showConfirmationDialog(requireContext, string, string2, string3, new CreateStoreDialogAction(fragment));
                        return;
                    }
                    return;
                }
                AnalyticsTracker2.instance.logSimpleEvent("product_tap_add_product");
                // The fragment's current category is the input handed to addProductLauncher.
                fragment.addProductLauncher.launch(fragment.category);
                return;
            }
            // Reaching here means productViewModel was null when reread, which throws.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("productViewModel");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("productViewModel");
        throw null;
      }
      case 1: {
        ProductsFragment fragment = this.fragment;
        int defaultFlag = ProductsFragment.DEFAULT_FLAG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        AnalyticsTracker2.instance.logSimpleEvent("product_tap_edit_stock");
        StoreSession settingsViewModel = fragment.getSettingsViewModel();
        // The stock info dialog appears only when stockInfoShownKey is false and the filter state
        // has no inventory; in every other case stockUpdateLauncher launches at once.
        if (!settingsViewModel.getBoolean(settingsViewModel.stockInfoShownKey, false)) {
            ProductViewModel productViewModel = fragment.productViewModel;
            if (productViewModel != null) {
                InventoryState inventoryState = productViewModel.getFilterState().getValue();
                Object inventory = inventoryState != null ? inventoryState.inventory : null;
                if (inventory == null) {
                    Dialog dialog = null;
                    Context context = fragment.getContext();
                    if (context != null) {
                        dialog = new Dialog(context);
                        // Feature 1 is Window.FEATURE_NO_TITLE, and ColorDrawable(0) is fully
                        // transparent so the layout's own background shows.
                        dialog.requestWindowFeature(1);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(new ColorDrawable(0));
                        }
                        dialog.setContentView(R.layout.update_product_stock_info_dialog);
                        // Touching outside does not cancel, so the user answers through
                        // btn_understand, whose listener receives the fragment and the dialog.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                    // With no context no dialog is built, and the click ends without launching the
                    // stock update.
                    AppCompatTextView appCompatTextView = dialog != null ? (AppCompatTextView) dialog.findViewById(R.id.btn_understand) : null;
                    if (appCompatTextView != null) {
                        appCompatTextView.setOnClickListener(new OrderItemsList(fragment, dialog));
                        return;
                    }
                    return;
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("productViewModel");
                throw null;
            }
        }
        fragment.stockUpdateLauncher.launch(kotlin.Unit.INSTANCE);
        return;
      }
      case 2: {
        ProductsFragment fragment = this.fragment;
        int defaultFlag = ProductsFragment.DEFAULT_FLAG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        DeliveryFormBinding binding = fragment.binding;
        if (binding != null) {
            EditText editText = (EditText) binding.inputField;
            if (editText != null) {
                // Clearing the search empties the input, resets isSearching and hides the
                // secondary list.
                editText.setText("");
            }
        }
        fragment.isSearching = false;
        binding = fragment.binding;
        if (binding != null) {
            RecyclerView recyclerView = (RecyclerView) binding.secondaryList;
            if (recyclerView != null) {
                ExtensionKt.gone(recyclerView);
            }
        }
        // The empty-state view is hidden only if it is VISIBLE (0); loadProducts runs either way.
        boolean emptyStateVisible = false;
        binding = fragment.binding;
        if (binding != null) {
            ItemLayoutBinding emptyLayout = (ItemLayoutBinding) binding.firstItem;
            if (emptyLayout != null) {
                View constraintLayout = (ConstraintLayout) emptyLayout.secondView;
                if (constraintLayout != null && constraintLayout.getVisibility() == 0) {
                    emptyStateVisible = true;
                }
            }
        }
        if (emptyStateVisible) {
            binding = fragment.binding;
            if (binding != null) {
                ItemLayoutBinding emptyLayout = (ItemLayoutBinding) binding.firstItem;
                if (emptyLayout != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) emptyLayout.secondView;
                    if (constraintLayout != null) {
                        ExtensionKt.gone(constraintLayout);
                    }
                }
            }
        }
        fragment.loadProducts();
        return;
      }
      case 3: {
        Fragment fragment = this.fragment;
        int defaultFlag = ProductsFragment.DEFAULT_FLAG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        AnalyticsTracker2.instance.logSimpleEvent("product_tap_filter");
        // The filter sheet is shown on the activity's fragment manager rather than the fragment's
        // child manager.
        FilterBottomSheetFragment filterBottomSheetFragment = new FilterBottomSheetFragment();
        filterBottomSheetFragment.show(fragment.requireActivity().getSupportFragmentManager(), filterBottomSheetFragment.getTag());
        return;
      }
      default: {
        ProductsFragment fragment = this.fragment;
        int defaultFlag = ProductsFragment.DEFAULT_FLAG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        DeliveryFormBinding binding = fragment.binding;
        // Hides the banner views, then stores true under productBannerKey to record the dismissal.
        if (binding != null) {
            RelativeLayout relativeLayout = (RelativeLayout) binding.extraView;
            if (relativeLayout != null) {
                ExtensionKt.gone(relativeLayout);
            }
        }
        binding = fragment.binding;
        if (binding != null) {
            ItemLayoutBinding bannerContent = (ItemLayoutBinding) binding.secondItem;
            if (bannerContent != null) {
                LinearLayout linearLayout = (LinearLayout) bannerContent.rootView;
                if (linearLayout != null) {
                    ExtensionKt.gone(linearLayout);
                }
            }
        }
        binding = fragment.binding;
        if (binding != null) {
            View bannerDivider = (View) binding.toolbar;
            if (bannerDivider != null) {
                ExtensionKt.gone(bannerDivider);
            }
        }
        StoreSession settingsViewModel = fragment.getSettingsViewModel();
        settingsViewModel.put(settingsViewModel.productBannerKey, Boolean.TRUE);
        return;
      }
    }
  }
}

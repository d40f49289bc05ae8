/*
 * Performs one of the product form's click actions, chosen by the clickType given at construction,
 * against the fragment's binding and its ProductFormViewModel. The simple cases hide intro
 * layouts, show tip popups, open the category dialog, start the prices or add-ons screen for a
 * result, start the barcode scanner or fill a random SKU. Case 8 and the default case both
 * validate the view model's product, set its ordering key, clear weight for digital products and
 * prune add-ons without options, then launch a coroutine: UpdateProductCoroutine for case 8 and
 * CreateProductCollector for the default. Validation failures go to inputTypeLiveData rather than
 * being thrown.
 */
package app.product;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tokoko.and.R;
import com.seldeno.android.create_store.ui.product.ProductQuantityViewComponent;
import com.seldeno.android.create_store.ui.product.ProductUnitResultModel;
import com.seldeno.android.models.AddOn;
import com.seldeno.android.models.Category;
import com.seldeno.android.models.ProductOrdering;
import com.seldeno.android.models.ProductType;
import com.seldeno.android.models.Products;
import com.seldeno.android.ui.product.ProductFormViewModel;
import com.seldeno.android.ui.product.addons.ProductAddonsActivity;
import com.seldeno.android.ui.product.prices.ProductPricesActivity;
import com.seldeno.android.utils.ExtensionKt;

import app.analytics.AnalyticsTracker2;
import app.callbacks.StoreSession;
import app.catalogue.CategorySelectionDialog;
import app.ui.binding.ProductFormBinding;
import app.ui.listeners.UiState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

public final class ProductFormClickListener implements View.OnClickListener {
  // Selects which of the form's click actions this listener performs.
  public final int clickType;
  /**
   * Every case reads this fragment's binding, view model or request codes; a null fragment makes
   * the check at the start of each case throw.
   */
  public final AddEditProductFragment fragment;

  public ProductFormClickListener(AddEditProductFragment fragment, int clickType) {
    this.clickType = clickType;
    this.fragment = fragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.clickType) {
      case 0: {
        AddEditProductFragment fragment = this.fragment;
        int defaultIndex = AddEditProductFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        StoreSession storeSession = fragment.getViewModel().getStoreSession();
        // Storing true under introShownKey marks the intro as seen before the tax and category
        // layouts are hidden. Each read of binding is null-checked on its own because binding may
        // be null.
        storeSession.put(storeSession.introShownKey, Boolean.TRUE);
        ProductFormBinding binding = fragment.binding;
        if (binding != null) {
            ConstraintLayout taxLayout = binding.taxLayout;
            if (taxLayout != null) {
                ExtensionKt.gone(taxLayout);
            }
        }
        binding = fragment.binding;
        if (binding != null) {
            ConstraintLayout categoryLayout = binding.categoryLayout;
            if (categoryLayout != null) {
                ExtensionKt.gone(categoryLayout);
            }
        }
        return;
      }
      case 1: {
        AddEditProductFragment fragment = this.fragment;
        int defaultIndex = AddEditProductFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        AnalyticsTracker2.instance.logSimpleEvent("go_to_product_catalogue");
        // The dialog opens only when catalogueCategories exists and already holds a list;
        // otherwise the click only logs the event.
        if (fragment.getViewModel().catalogueCategories != null && fragment.getViewModel().catalogueCategories.getValue() != null) {
            List data = (List) fragment.getViewModel().catalogueCategories.getValue();
            kotlin.jvm.internal.Intrinsics.checkNotNull(data);
            // The dialog gets the category list and the fragment, and is shown on the fragment's
            // child fragment manager.
            CategorySelectionDialog categorySelectionDialog = new CategorySelectionDialog(data, fragment);
            categorySelectionDialog.show(fragment.getChildFragmentManager(), categorySelectionDialog.getTag());
        }
        return;
      }
      case 2: {
        AddEditProductFragment fragment = this.fragment;
        int defaultIndex = AddEditProductFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        ProductFormBinding binding = fragment.binding;
        if (binding != null) {
            LinearLayout buttonContainer = binding.wholesalePriceContainer;
            if (buttonContainer != null) {
                // The wholesale price hint is anchored to the wholesale price container; without a
                // binding or container nothing is shown.
                fragment.showTipPopup(R.layout.wholesale_price_hint_overlay, buttonContainer);
            }
        }
        return;
      }
      case 3: {
        AddEditProductFragment fragment = this.fragment;
        int defaultIndex = AddEditProductFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        AnalyticsTracker2.instance.logSimpleEvent("edit_product_tap_wholesale_price");
        Intent intent = null;
        ProductFormBinding binding = fragment.binding;
        if (binding != null) {
            ProductQuantityViewComponent quantityComponent = binding.quantityComponent;
            // The intent is built only when the quantity component has a unit; with no unit, the
            // event is logged but no screen opens.
            if (quantityComponent != null && quantityComponent.getProductQuantityUnit() != null) {
                Context requireContext = fragment.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                intent = ProductPricesActivity.newIntent(requireContext, fragment.getViewModel().product);
            }
        }
        if (intent != null) {
            // The prices screen answers the fragment under productRequestCode.
            fragment.startActivityForResult(intent, fragment.productRequestCode);
        }
        return;
      }
      case 4: {
        AddEditProductFragment fragment = this.fragment;
        int defaultIndex = AddEditProductFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        ProductFormBinding binding = fragment.binding;
        if (binding != null) {
            ConstraintLayout variantLayout = binding.productAddonsContainer;
            if (variantLayout != null) {
                // The add-ons hint is anchored to the add-ons container, with the same null guards
                // as the wholesale hint.
                fragment.showTipPopup(R.layout.addons_hint_overlay, variantLayout);
            }
        }
        return;
      }
      case 5: {
        AddEditProductFragment fragment = this.fragment;
        int defaultIndex = AddEditProductFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        String productId = fragment.productId;
        // Edit versus add is decided from productId alone: a null id, or one matching StringsKt.isBlank,
        // logs the add event.
        if (!(productId == null || kotlin.text.StringsKt.isBlank(productId))) {
            AnalyticsTracker2.instance.logSimpleEvent("edit_product_tap_create_addon");
        } else {
            AnalyticsTracker2.instance.logSimpleEvent("add_product_tap_create_addon");
        }
        Context requireContext = fragment.requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // The add-ons screen gets the view model's current product and answers under
        // addOnsRequestCode.
        fragment.startActivityForResult(ProductAddonsActivity.newIntent(requireContext, fragment.getViewModel().product), fragment.addOnsRequestCode);
        return;
      }
      case 6: {
        AddEditProductFragment fragment = this.fragment;
        int defaultIndex = AddEditProductFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The scanner accepts any barcode type, keeps orientation unlocked and beeps on a scan;
        // the scan result comes back through productLauncher, not through this method.
        com.journeyapps.barcodescanner.ScanOptions scanOptions = new com.journeyapps.barcodescanner.ScanOptions();
        scanOptions.addExtra("PROMPT_MESSAGE", "Scan SKU Produk");
        scanOptions.setDesiredBarcodeFormats(com.journeyapps.barcodescanner.ScanOptions.ALL_CODE_TYPES);
        Boolean orientationLocked = Boolean.FALSE;
        scanOptions.addExtra("SCAN_ORIENTATION_LOCKED", orientationLocked);
        Boolean beepEnabled = Boolean.TRUE;
        scanOptions.addExtra("BEEP_ENABLED", beepEnabled);
        fragment.productLauncher.launch(scanOptions, null);
        return;
      }
      case 7: {
        AddEditProductFragment fragment = this.fragment;
        int defaultIndex = AddEditProductFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The flag is set first so it is already true when setText changes the SKU field.
        fragment.isSkuSetByCode = true;
        ProductFormBinding binding = fragment.binding;
        if (binding != null) {
            EditText editText = binding.editTextSku;
            if (editText != null) {
                // LongRange is inclusive, so the random part is always ten digits and the SKU
                // thirteen: a draw of 4567890123 gives 1234567890123.
                editText.setText("123" + kotlin.ranges.RangesKt.random(new kotlin.ranges.LongRange(1000000000, 9999999999L), kotlin.random.Random.Default));
            }
        }
        ProductFormViewModel.ProductSkuInputType productSkuInputType = ProductFormViewModel.ProductSkuInputType.RANDOM;
        // The view model stores RANDOM's string as the input type, and the same string is sent as
        // product_sku_input_type on the add_product_sku_input event.
        fragment.getViewModel().setInputType(productSkuInputType.toString());
        String inputType = productSkuInputType.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputType, "productSkuInputType");
        AnalyticsTracker2.EventParams eventParams = new AnalyticsTracker2.EventParams();
        // A JSONException from put is only logged; the event is still sent without that parameter.
        try {
            eventParams.put("product_sku_input_type", inputType);
        } catch (JSONException e) {
            timber.log.Timber.e(e);
        }
        AnalyticsTracker2.instance.logEvent("add_product_sku_input", eventParams);
        return;
      }
      case 8: {
        AddEditProductFragment fragment = this.fragment;
        int defaultIndex = AddEditProductFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        // While isDiscountShown holds true, the save stops here after a long toast.
        if (kotlin.jvm.internal.Intrinsics.areEqual(fragment.getViewModel().isDiscountShown.getValue(), Boolean.TRUE)) {
            Toast.makeText(fragment.getContext(), R.string.activating_stock_feature_in_progress, Toast.LENGTH_LONG).show();
            return;
        }
        ProductFormBinding binding = fragment.binding;
        if (binding != null) {
            ProductQuantityViewComponent quantityComponent = binding.quantityComponent;
            if (quantityComponent != null) {
                // The unit is copied into the view model only when the component has one; a null
                // unit leaves the product as it was.
                ProductUnitResultModel productQuantityUnit = quantityComponent.getProductQuantityUnit();
                if (productQuantityUnit != null) {
                    fragment.getViewModel().updateUnit(productQuantityUnit);
                }
            }
        }
        ProductFormViewModel viewModel = fragment.getViewModel();
        String productName = viewModel.product.getProductName();
        // Validation stops at the first failure: a null or blank name posts EMPTY_NAME, then a
        // price of zero or less posts EMPTY_PRICE. Both use setValue, which LiveData requires on
        // the main thread, where click handlers run.
        if (productName == null || kotlin.text.StringsKt.isBlank(productName)) {
            viewModel.inputTypeLiveData.setValue(new UiState.Error(ProductFormViewModel.ProductValidationError.EMPTY_NAME.toString()));
            return;
        } else if (viewModel.product.getPrice() <= 0) {
            viewModel.inputTypeLiveData.setValue(new UiState.Error(ProductFormViewModel.ProductValidationError.EMPTY_PRICE.toString()));
            return;
        } else {
            // The ordering key is prefix, colon, product name; with no category the prefix is 0,
            // so a product named Tea gets 0:Tea.
            if (viewModel.product.getCategory() == null) {
                Products products = viewModel.product;
                products.setOrdering(new ProductOrdering("0:" + viewModel.product.getProductName()));
            } else {
                Category category = viewModel.product.getCategory();
                String categoryId = category != null ? category.getCategoryId() : null;
                // Default categories sort first; every other product sorts by its category name.
                int orderIndex = kotlin.jvm.internal.Intrinsics.areEqual(categoryId, "default_cat_one") ? 1 : kotlin.jvm.internal.Intrinsics.areEqual(categoryId, "default_cat_two") ? 2 : -1;
                // For default_cat_one and Tea the key is 1:Tea; for a category named Drinks it is
                // Drinks:Tea.
                if (orderIndex != -1) {
                    Products products = viewModel.product;
                    products.setOrdering(new ProductOrdering(orderIndex + ":" + viewModel.product.getProductName()));
                } else {
                    Products products = viewModel.product;
                    StringBuilder sb = new StringBuilder();
                    Category currentCategory = viewModel.product.getCategory();
                    // A null category name is appended by StringBuilder as the text null, giving
                    // null:Tea.
                    String orderingKey = sb.append(currentCategory != null ? currentCategory.getCategoryName() : null)
                            .append(':').append(viewModel.product.getProductName()).toString();
                    products.setOrdering(new ProductOrdering(orderingKey));
                }
            }
            // Digital products lose their weight and weight unit before saving.
            if (kotlin.jvm.internal.Intrinsics.areEqual(viewModel.product.getType(), ProductType.DIGITAL.name())) {
                viewModel.product.setWeight(null);
                viewModel.product.setWeightUnit(null);
            }
            // Add-ons whose options are null or empty are dropped, so [A with 2 options, B with
            // none] becomes [A]; a null add-on list stays null.
            List<AddOn> availableAddOns = viewModel.product.getAvailableAddOns();
            if (availableAddOns != null) {
                ArrayList arrayList = new ArrayList();
                for (Object obj : availableAddOns) {
                    Collection<?> options = ((AddOn) obj).getOptions();
                    if (!(options == null || options.isEmpty())) {
                        arrayList.add(obj);
                    }
                }
                viewModel.product.setAvailableAddOns(kotlin.jvm.internal.TypeIntrinsics.asMutableList(arrayList));
            }
            // The update runs as a coroutine under viewModel.exceptionHandler; its outcome is reported by
            // UpdateProductCoroutine, not by this click.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), viewModel.exceptionHandler, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateProductCoroutine(viewModel));
            return;
        }
      }
      default: {
        AddEditProductFragment fragment = this.fragment;
        int defaultIndex = AddEditProductFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The same isDiscountShown gate as case 8 stops the create before any validation.
        if (kotlin.jvm.internal.Intrinsics.areEqual(fragment.getViewModel().isDiscountShown.getValue(), Boolean.TRUE)) {
            Toast.makeText(fragment.getContext(), R.string.activating_stock_feature_in_progress, Toast.LENGTH_LONG).show();
            return;
        }
        ProductFormBinding binding = fragment.binding;
        if (binding != null) {
            ProductQuantityViewComponent quantityComponent = binding.quantityComponent;
            if (quantityComponent != null) {
                // Here the unit goes to updateUnit even when getProductQuantityUnit returns null.
                fragment.getViewModel().updateUnit(quantityComponent.getProductQuantityUnit());
            }
        }
        ProductFormViewModel viewModel = fragment.getViewModel();
        String productName = viewModel.product.getProductName();
        // Name and price are checked as in case 8, posting EMPTY_NAME or EMPTY_PRICE.
        if (productName == null || kotlin.text.StringsKt.isBlank(productName)) {
            viewModel.inputTypeLiveData.setValue(new UiState.Error(ProductFormViewModel.ProductValidationError.EMPTY_NAME.toString()));
            return;
        } else if (viewModel.product.getPrice() <= 0) {
            viewModel.inputTypeLiveData.setValue(new UiState.Error(ProductFormViewModel.ProductValidationError.EMPTY_PRICE.toString()));
            return;
        } else {
            // The SKU and stock check runs only while isPriceShown holds true.
            if (kotlin.jvm.internal.Intrinsics.areEqual(viewModel.isPriceShown.getValue(), Boolean.TRUE)) {
                // With stock tracking on, a product needs a SKU and a stock that is not negative.
                String sku = viewModel.product.getSku();
                boolean invalidStock;
                if (sku == null || sku.length() == 0) {
                    invalidStock = true;
                } else {
                    Double stock = viewModel.product.getStock();
                    // A missing stock counts as 0 and passes; only a negative stock fails. An
                    // empty SKU fails whatever the stock. Both failures post product_sku_stock_invalid.
                    invalidStock = (stock != null ? stock.doubleValue() : 0.0d) < 0.0d;
                }
                if (invalidStock) {
                    viewModel.inputTypeLiveData.setValue(new UiState.Error(fragment.getString(R.string.product_sku_stock_invalid)));
                    return;
                }
            }
            // A product with no category gets an Uncategorized category for the store and the key
            // 0:name; checkNotNull throws if getStoreId returns null.
            if (viewModel.product.getCategory() == null) {
                Products products = viewModel.product;
                String storeId = viewModel.getStoreId();
                kotlin.jvm.internal.Intrinsics.checkNotNull(storeId);
                products.setCategory(new Category("uncategorizedId", "Uncategorized", storeId, null, false));
                Products orderedProducts = viewModel.product;
                orderedProducts.setOrdering(new ProductOrdering("0:" + viewModel.product.getProductName()));
            } else {
                Category category = viewModel.product.getCategory();
                String categoryId = category != null ? category.getCategoryId() : null;
                // Same ordering rule as case 8: default_cat_one gives 1, default_cat_two gives 2,
                // and any other category uses its name.
                int orderIndex = kotlin.jvm.internal.Intrinsics.areEqual(categoryId, "default_cat_one") ? 1 : kotlin.jvm.internal.Intrinsics.areEqual(categoryId, "default_cat_two") ? 2 : -1;
                if (orderIndex != -1) {
                    Products products = viewModel.product;
                    products.setOrdering(new ProductOrdering(orderIndex + ":" + viewModel.product.getProductName()));
                } else {
                    Products products = viewModel.product;
                    StringBuilder sb = new StringBuilder();
                    Category currentCategory = viewModel.product.getCategory();
                    String orderingKey = sb.append(currentCategory != null ? currentCategory.getCategoryName() : null)
                            .append(':').append(viewModel.product.getProductName()).toString();
                    products.setOrdering(new ProductOrdering(orderingKey));
                }
            }
            if (kotlin.jvm.internal.Intrinsics.areEqual(viewModel.product.getType(), ProductType.DIGITAL.name())) {
                viewModel.product.setWeight(null);
                viewModel.product.setWeightUnit(null);
            }
            List<AddOn> availableAddOns = viewModel.product.getAvailableAddOns();
            if (availableAddOns != null) {
                ArrayList arrayList = new ArrayList();
                for (Object obj : availableAddOns) {
                    Collection<?> options = ((AddOn) obj).getOptions();
                    if (!(options == null || options.isEmpty())) {
                        arrayList.add(obj);
                    }
                }
                viewModel.product.setAvailableAddOns(kotlin.jvm.internal.TypeIntrinsics.asMutableList(arrayList));
            }
            // Loading is posted before the create coroutine is launched in viewModelScope under
            // exceptionHandler; case 8 posts no Loading before its launch.
            viewModel.inputTypeLiveData.postValue(UiState.Loading.INSTANCE);
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), viewModel.exceptionHandler, kotlinx.coroutines.CoroutineStart.DEFAULT, new CreateProductCollector(viewModel));
            return;
        }
      }
    }
  }
}

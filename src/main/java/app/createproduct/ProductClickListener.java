/*
 * Handles clicks on the product creation form, chosen by an action code given at construction.
 * Code 0 writes a random number into the stock field and records the RANDOM SKU input type. Code 1
 * opens a barcode scanner. Code 2 validates the view model's product, fills in defaults and
 * launches the save coroutine. Any other code opens the next screen. Validation failures are not
 * shown here: they are posted as UiState.Error on the view model's uiState, and the fragment's
 * observer turns them into toasts.
 */
package app.createproduct;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import com.seldeno.android.create_store.ui.product.OnBoardingAddProductViewModel;
import com.seldeno.android.models.Category;
import com.seldeno.android.models.Products;
import com.seldeno.android.ui.product.ProductFormViewModel;
import com.tokoko.and.R;

import app.ui.listeners.UiState;

import kotlin.text.StringsKt;

import java.util.Objects;

import com.journeyapps.barcodescanner.ScanOptions;

import app.ui.binding.CreateProductBinding;

public final class ProductClickListener implements View.OnClickListener {
    public final int action;
    public final CreateProductFragment owner;

    public ProductClickListener(CreateProductFragment createProductFragment, int action) {
        this.action = action;
        this.owner = createProductFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CreateProductFragment this$0;
        switch (this.action) {
            case 0:
                this$0 = this.owner;
                int zeroValue = CreateProductFragment.zero;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                CreateProductBinding binding = this$0.binding;
                // A null binding means there is no view, so no text is written, but the input type
                // is still recorded below.
                if (binding != null) {
                    EditText editText = binding.stockEditText;
                    if (editText != null) {
                        // The text is "123" followed by a number drawn from the inclusive range
                        // 1000000000 to 9999999999, which always has ten digits, so the result
                        // always has 13 characters; drawing 4567890123 gives "1234567890123".
                        editText.setText("123" + kotlin.ranges.RangesKt.random(new kotlin.ranges.LongRange(1000000000L, 9999999999L), kotlin.random.Random.Default));
                    }
                }
                OnBoardingAddProductViewModel viewModel = this$0.getViewModel();
                String inputType = ProductFormViewModel.ProductSkuInputType.RANDOM.toString();
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(inputType, "inputType");
                viewModel.inputType = inputType;
                return;
            case 1:
                this$0 = this.owner;
                int zeroValue2 = CreateProductFragment.zero;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ScanOptions options = new ScanOptions();
                // The scanner is asked to show a prompt, accept every barcode format, leave
                // orientation unlocked and beep on a read.
                options.addExtra("PROMPT_MESSAGE", "Scan SKU Produk");
                options.setDesiredBarcodeFormats(ScanOptions.ALL_CODE_TYPES);
                options.addExtra("SCAN_ORIENTATION_LOCKED", Boolean.FALSE);
                options.addExtra("BEEP_ENABLED", Boolean.TRUE);
                this$0.pickImagesLauncher.launch(options, null);
                return;
            case 2:
                this$0 = this.owner;
                int zeroValue3 = CreateProductFragment.zero;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                OnBoardingAddProductViewModel formViewModel = this$0.getViewModel();
                String productName = formViewModel.product.getProductName();
                // The checks run in order: name, price, SKU, stock. The first failure posts its
                // error and nothing is saved. A null, empty or whitespace-only name gives
                // EMPTY_NAME, and a price of 0 or less gives EMPTY_PRICE.
                if (productName == null || StringsKt.isBlank(productName)) {
                    formViewModel.uiState.setValue(new UiState.Error(OnBoardingAddProductViewModel.FormError.EMPTY_NAME.toString()));
                } else if (formViewModel.product.getPrice() <= 0L) {
                    formViewModel.uiState.setValue(new UiState.Error(OnBoardingAddProductViewModel.FormError.EMPTY_PRICE.toString()));
                } else {
                    String sku = formViewModel.product.getSku();
                    // The SKU only has to be non-null and non-empty, so a SKU made only of spaces
                    // passes, unlike the name check above.
                    if (sku != null && sku.length() != 0) {
                        Double stock = formViewModel.product.getStock();
                        // A null stock counts as 0.0 and passes. Only a negative value, such as
                        // -1.0, falls through to the product_sku_stock_invalid error.
                        if (!((stock != null ? stock.doubleValue() : 0.0) < 0.0)) {
                            String type = formViewModel.product.getType();
                            if (type == null || type.length() == 0) {
                                // A null or empty type defaults to PHYSICAL before saving.
                                formViewModel.product.setType("PHYSICAL");
                            }
                            if (formViewModel.product.getCategory() == null) {
                                Products product = formViewModel.product;
                                // A missing category is replaced with a placeholder Uncategorized
                                // category that carries the product's own store id.
                                product.setCategory(new Category("uncategorizedId", "Uncategorized", product.getStoreId(), null,
                                        Boolean.FALSE));
                            }
                            // Loading is posted and the save button disabled before the save job is
                            // launched.
                            formViewModel.uiState.setValue(UiState.Loading.INSTANCE);
                            formViewModel.mutableIsValid.setValue(Boolean.FALSE);
                            // The save runs in the view model's scope, so it is tied to the view
                            // model's lifetime rather than to this click or this view.
                            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(formViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                    (scope, continuation) -> CreateProductContinuationKt.createProductContinuation(formViewModel, continuation));
                            return;
                        }
                    }
                    // Missing SKU or negative stock
                    formViewModel.uiState.setValue(new UiState.Error(this$0.getString(R.string.product_sku_stock_invalid)));
                }
                return;
            default:
                this$0 = this.owner;
                int zeroValue4 = CreateProductFragment.zero;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Every code above 2 reaches this branch.
                this$0.openNextScreen();
                return;
        }
    }
}

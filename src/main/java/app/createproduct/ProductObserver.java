/*
 * Applies the create-product form's observed values and activity results to a
 * CreateProductFragment, with one instance per action code. Each branch casts the incoming Object
 * to its own type and writes the result into the fragment's binding, a toast or a fragment
 * transaction. Every binding access is null-checked, so values that arrive after the view is gone
 * change nothing. The permission branch opens the image picker with a limit set by the free image
 * slots. The scan branch writes the scanned code into the form and records the SCAN input type.
 * Two paths, branch 0 and the Idle state in branch 1, replace the container with
 * OnBoardingShareProductFragment.
 */
package app.createproduct;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.tokoko.and.R;
import com.seldeno.android.create_store.ui.product.OnBoardingAddProductViewModel;
import com.seldeno.android.models.ProductImageData;
import com.seldeno.android.models.Products;
import com.seldeno.android.ui.imageselection.ui.ImagePickerActivity;
import com.seldeno.android.ui.product.ProductFormViewModel;

import app.ui.binding.CreateProductBinding;
import app.ui.listeners.UiState;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import com.journeyapps.barcodescanner.ScanIntentResult;

/**
 * Observer and activity-result callback shared by CreateProductFragment. In onActivityResult(), action 8 handles
 * the permission result and every other action handles a scan result. In onChanged(), actions 0 to
 * 6 each have a branch and anything else falls to the default.
 */
public final class ProductObserver implements Observer, ActivityResultCallback {
    /**
     * The same code means different things in the two callbacks: 8 selects the permission branch
     * in onActivityResult but falls to the default in onChanged, and 0 to 6 in onActivityResult
     * all take the scan branch.
     */
    public final int action;
    public final CreateProductFragment owner;

    public ProductObserver(CreateProductFragment createProductFragment, int action) {
        this.action = action;
        this.owner = createProductFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        switch (this.action) {
            case 8:
                CreateProductFragment this$0 = this.owner;
                Boolean granted = (Boolean) obj;
                int zeroValue = CreateProductFragment.zero;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullExpressionValue(granted, "granted");
                // When permission is denied, nothing happens.
                if (granted) {
                    Products product = this$0.getViewModel().product;
                    List<String> productImage;
                    int imageCount;
                    // A null product or a null image list counts as zero images.
                    if (product != null && (productImage = product.getProductImage()) != null) {
                        imageCount = productImage.size();
                    } else {
                        imageCount = 0;
                    }
                    // The picker limit is the number of free slots out of 10; 3 existing images
                    // give a limit of 7. With 10 or more images, a value of 0 or less is passed
                    // unchanged.
                    int size = 10 - imageCount;
                    int requestCode = this$0.pickImagesRequestCode;
                    Intent intent = new Intent();
                    intent.putExtra("limit", size);
                    intent.putExtra("camera_direct", false);
                    intent.putExtra("disable_camera", false);
                    intent.setClass(this$0.requireContext(), ImagePickerActivity.class);
                    // startActivityForResult uses the fragment's pickImagesRequestCode, so the
                    // picked images go to the fragment's own result handling and not to this
                    // callback.
                    this$0.startActivityForResult(intent, requestCode);
                    return;
                }
                return;
            default:
                CreateProductFragment this$02 = this.owner;
                ScanIntentResult result = (ScanIntentResult) obj;
                int zeroValue2 = CreateProductFragment.zero;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                String contents = result.getContents();
                // Null contents means no code was read. A missing original intent gives a plain
                // Cancelled toast, an intent with MISSING_CAMERA_PERMISSION gives the permission
                // toast, and any other intent shows nothing.
                if (contents == null) {
                    Intent data = result.getOriginalIntent();
                    if (data == null) {
                        Toast.makeText(this$02.getActivity(), "Cancelled", Toast.LENGTH_LONG).show();
                    } else if (data.hasExtra("MISSING_CAMERA_PERMISSION")) {
                        Toast.makeText(this$02.getActivity(), "Cancelled due to missing camera permission", Toast.LENGTH_LONG).show();
                    }
                } else {
                    CreateProductBinding binding = this$02.binding;
                    // The scanned text goes into stockEditText, the same field that the random-SKU
                    // click fills.
                    EditText set = binding != null ? binding.stockEditText : null;
                    if (set != null) {
                        set.setText(contents);
                    }
                    OnBoardingAddProductViewModel viewModel = this$02.getViewModel();
                    String inputType = ProductFormViewModel.ProductSkuInputType.SCAN.toString();
                    Objects.requireNonNull(viewModel);
                    Intrinsics.checkNotNullParameter(inputType, "inputType");
                    // SCAN is recorded even when the binding is null and no text was written.
                    viewModel.inputType = inputType;
                }
                return;
        }
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        Object found;
        // Branches 3 and 4 use this as the cursor position, and it stays 0 when the field or its
        // text is missing.
        int selectionEnd = 0;
        switch (this.action) {
            case 0:
                CreateProductFragment this$0 = this.owner;
                Boolean showPrice = (Boolean) obj;
                int zeroValue = CreateProductFragment.zero;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Object priceShown = this$0.getViewModel().isPriceShownLiveData.getValue();
                // checkNotNull throws if isPriceShownLiveData has no value yet.
                Intrinsics.checkNotNull(priceShown);
                // The screen changes only when the price is shown, the product exists and its id
                // is non-blank.
                if (((Boolean) priceShown).booleanValue() && this$0.getViewModel().product != null) {
                    String productId = this$0.getViewModel().product.getProductId();
                    if (!(productId == null || StringsKt.isBlank(productId))) {
                        FragmentManager fragmentManager = this$0.requireActivity().getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setTransition(4099);
                        transaction.replace(R.id.container, new OnBoardingShareProductFragment(), null);
                        transaction.commit();
                        return;
                    }
                }
                return;
            case 1:
                CreateProductFragment this$02 = this.owner;
                UiState state = (UiState) obj;
                int zeroValue2 = CreateProductFragment.zero;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Error shows a toast and re-enables titleText, Idle navigates to the share
                // screen, Loading disables titleText, and any other state is ignored.
                if (state instanceof UiState.Error) {
                    UiState.Error error = (UiState.Error) state;
                    String str = error.getMessage();
                    // EMPTY_NAME or EMPTY_PRICE messages toast the product_name_price_empty string, and
                    // every other error toasts its own message.
                    if (Intrinsics.areEqual(str, ProductFormViewModel.ProductValidationError.EMPTY_NAME.toString()) ? true : Intrinsics.areEqual(str, ProductFormViewModel.ProductValidationError.EMPTY_PRICE.toString())) {
                        // The isAdded and context checks make errors that arrive after the
                        // fragment is detached silent.
                        if (this$02.isAdded()) {
                            Context context = this$02.getContext();
                            if (context != null) {
                                Toast.makeText(context, this$02.getResources().getString(R.string.product_name_price_empty), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (this$02.isAdded()) {
                        Context context2 = this$02.getContext();
                        if (context2 != null) {
                            // String.valueOf turns a null message into the text "null".
                            Toast.makeText(context2, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // titleText is re-enabled after every error, undoing the disable applied in
                    // the Loading branch below.
                    CreateProductBinding binding = this$02.binding;
                    TextView set = binding != null ? binding.titleText : null;
                    if (set != null) {
                        set.setEnabled(true);
                    }
                } else if (Intrinsics.areEqual(state, UiState.Idle.INSTANCE)) {
                    FragmentManager fragmentManager2 = this$02.requireActivity().getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                    transaction2.setTransition(4099);
                    transaction2.replace(R.id.container, new OnBoardingShareProductFragment(), null);
                    transaction2.commit();
                } else if (Intrinsics.areEqual(state, UiState.Loading.INSTANCE)) {
                    CreateProductBinding binding2 = this$02.binding;
                    TextView set2 = binding2 != null ? binding2.titleText : null;
                    if (set2 != null) {
                        set2.setEnabled(false);
                    }
                }
                return;
            case 2:
                CreateProductFragment this$03 = this.owner;
                Products it = (Products) obj;
                int zeroValue3 = CreateProductFragment.zero;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // The list is rebuilt from scratch on every change: one type-1 entry per image
                // path, then one trailing type-0 entry with no path. A product with two images
                // gives three entries.
                this$03.productImages.clear();
                // The product's image list must be non-null here, because it is iterated without a
                // check.
                Iterator<String> it2 = it.getProductImage().iterator();
                while (it2.hasNext()) {
                    String next = it2.next();
                    // An entry counts as uploaded only when its path contains "firebasestorage" or
                    // "shop-media", matched case-sensitively. Any other path, such as a local
                    // content uri, is treated as not yet uploaded.
                    this$03.productImages.add(new ProductImageData(1, next, StringsKt.contains(next, "firebasestorage", false) || StringsKt.contains(next, "shop-media", false)));
                }
                this$03.productImages.add(new ProductImageData(0, null, false));
                RecyclerView.Adapter adapter = this$03.imageAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // First picked image that has not been uploaded yet
                Iterator it3 = this$03.productImages.iterator();
                while (true) {
                    if (it3.hasNext()) {
                        found = it3.next();
                        // The trailing type-0 entry has a null path, so it is never chosen.
                        if (((ProductImageData) found).getImagePath() != null && !((ProductImageData) found).getUploaded()) {
                            break;
                        }
                    } else {
                        found = null;
                        break;
                    }
                }
                ProductImageData productImageData = (ProductImageData) found;
                // At most one image is loaded per change, and none while the view model's
                // isUploading flag is set.
                if (productImageData != null && !this$03.getViewModel().isUploading) {
                    Uri uri = Uri.parse(productImageData.getImagePath());
                    Intrinsics.checkNotNullExpressionValue(uri, "parse(it.imagePath)");
                    com.bumptech.glide.RequestBuilder request = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide
                            .with(this$03).asBitmap().load(uri).override(1000, 1000);
                    request.into(new ImageUploadTarget(this$03, uri));
                    return;
                }
                return;
            case 3:
                CreateProductFragment this$04 = this.owner;
                // The observed string is written into nameEditText, and labelText is then set to
                // match.
                String price = (String) obj;
                int zeroValue4 = CreateProductFragment.zero;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                CreateProductBinding binding3 = this$04.binding;
                EditText set3 = binding3 != null ? binding3.nameEditText : null;
                if (set3 != null) {
                    set3.setText(price);
                }
                // This throws if the observed value is null; branches 4 and 6 and the default
                // branch check their values the same way.
                Intrinsics.checkNotNullExpressionValue(price, "price");
                if (!StringsKt.isBlank(price)) {
                    // labelText shows "Harga Rp" plus the value only when the value is non-blank
                    // and discountedPriceInput is blank. For example, "15000" with no discount
                    // shows "Harga Rp15000". Any other combination clears labelText below.
                    CharSequence discount = this$04.getViewModel().discountedPriceInput.getValue();
                    if (discount == null || StringsKt.isBlank(discount)) {
                        CreateProductBinding binding4 = this$04.binding;
                        TextView set4 = binding4 != null ? binding4.labelText : null;
                        if (set4 != null) {
                            set4.setText("Harga Rp" + price);
                        }
                        CreateProductBinding binding5 = this$04.binding;
                        if (binding5 != null) {
                            AppCompatEditText appCompatEditText = binding5.nameEditText;
                            if (appCompatEditText != null) {
                                Editable text = appCompatEditText.getText();
                                if (text != null) {
                                    // The length is read after setText, so the cursor goes to the
                                    // end of the new text.
                                    selectionEnd = text.length();
                                }
                            }
                        }
                        CreateProductBinding binding6 = this$04.binding;
                        EditText set5 = binding6 != null ? binding6.nameEditText : null;
                        if (set5 != null) {
                            set5.setSelection(selectionEnd);
                        }
                        return;
                    }
                }
                CreateProductBinding binding7 = this$04.binding;
                TextView set6 = binding7 != null ? binding7.labelText : null;
                if (set6 != null) {
                    set6.setText(null);
                }
                CreateProductBinding binding8 = this$04.binding;
                if (binding8 != null) {
                    AppCompatEditText appCompatEditText2 = binding8.nameEditText;
                    if (appCompatEditText2 != null) {
                        Editable text2 = appCompatEditText2.getText();
                        if (text2 != null) {
                            selectionEnd = text2.length();
                        }
                    }
                }
                CreateProductBinding binding9 = this$04.binding;
                EditText set7 = binding9 != null ? binding9.nameEditText : null;
                if (set7 != null) {
                    set7.setSelection(selectionEnd);
                }
                return;
            case 4:
                CreateProductFragment this$05 = this.owner;
                // Unlike branch 3, this branch writes into priceEditText and does not look at the
                // discount.
                String price2 = (String) obj;
                int zeroValue5 = CreateProductFragment.zero;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                CreateProductBinding binding10 = this$05.binding;
                EditText set8 = binding10 != null ? binding10.priceEditText : null;
                if (set8 != null) {
                    set8.setText(price2);
                }
                Intrinsics.checkNotNullExpressionValue(price2, "price");
                if (!StringsKt.isBlank(price2)) {
                    CreateProductBinding binding11 = this$05.binding;
                    TextView set9 = binding11 != null ? binding11.labelText : null;
                    if (set9 != null) {
                        // With a value of "20000", the label reads "Harga Rp20000".
                        set9.setText("Harga Rp" + price2);
                    }
                } else {
                    CreateProductBinding binding14 = this$05.binding;
                    TextView set11 = binding14 != null ? binding14.labelText : null;
                    if (set11 != null) {
                        set11.setText(null);
                    }
                }
                CreateProductBinding binding15 = this$05.binding;
                if (binding15 != null) {
                    AppCompatEditText appCompatEditText4 = binding15.priceEditText;
                    if (appCompatEditText4 != null) {
                        Editable text4 = appCompatEditText4.getText();
                        if (text4 != null) {
                            selectionEnd = text4.length();
                        }
                    }
                }
                CreateProductBinding binding16 = this$05.binding;
                EditText set12 = binding16 != null ? binding16.priceEditText : null;
                if (set12 != null) {
                    // The cursor is placed at the end of the new price text, or at 0 when the
                    // field or its text is missing.
                    set12.setSelection(selectionEnd);
                }
                return;
            case 5:
                CreateProductFragment this$06 = this.owner;
                String totalPrice = (String) obj;
                int zeroValue6 = CreateProductFragment.zero;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                SpannableString spannableString = new SpannableString(totalPrice);
                // The strikethrough covers the whole string, so "20000" appears fully struck
                // through in hintText.
                spannableString.setSpan(new StrikethroughSpan(), 0, totalPrice.length(), 0);
                CreateProductBinding binding17 = this$06.binding;
                TextView set13 = binding17 != null ? binding17.hintText : null;
                if (set13 != null) {
                    set13.setText(spannableString);
                }
                return;
            case 6:
                CreateProductFragment this$07 = this.owner;
                String discountText = (String) obj;
                int zeroValue7 = CreateProductFragment.zero;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                CreateProductBinding binding18 = this$07.binding;
                TextView set14 = binding18 != null ? binding18.errorText : null;
                if (set14 != null) {
                    // errorText is hidden first, and INVISIBLE keeps its layout space. It is shown
                    // again only when the text is non-blank.
                    set14.setVisibility(View.INVISIBLE);
                }
                Intrinsics.checkNotNullExpressionValue(discountText, "discount");
                if (!StringsKt.isBlank(discountText)) {
                    CreateProductBinding binding19 = this$07.binding;
                    TextView set15 = binding19 != null ? binding19.errorText : null;
                    if (set15 != null) {
                        set15.setVisibility(View.VISIBLE);
                    }
                    CreateProductBinding binding20 = this$07.binding;
                    TextView set16 = binding20 != null ? binding20.errorText : null;
                    if (set16 != null) {
                        set16.setText(discountText);
                    }
                }
                return;
            default:
                CreateProductFragment this$08 = this.owner;
                Boolean stateEnabled = (Boolean) obj;
                int zeroValue8 = CreateProductFragment.zero;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                Intrinsics.checkNotNullExpressionValue(stateEnabled, "stateEnabled");
                // The flag sets both whether titleText can be clicked and whether it uses the
                // selected or the unselected border drawable, so the two always change together.
                if (stateEnabled.booleanValue()) {
                    CreateProductBinding binding21 = this$08.binding;
                    TextView set17 = binding21 != null ? binding21.titleText : null;
                    if (set17 != null) {
                        set17.setEnabled(true);
                    }
                    CreateProductBinding binding22 = this$08.binding;
                    TextView set18 = binding22 != null ? binding22.titleText : null;
                    if (set18 != null) {
                        set18.setBackgroundResource(R.drawable.rounded_border_done_selected);
                        return;
                    }
                    return;
                }
                CreateProductBinding binding23 = this$08.binding;
                TextView set19 = binding23 != null ? binding23.titleText : null;
                if (set19 != null) {
                    set19.setEnabled(false);
                }
                CreateProductBinding binding24 = this$08.binding;
                TextView set20 = binding24 != null ? binding24.titleText : null;
                if (set20 != null) {
                    set20.setBackgroundResource(R.drawable.rounded_border_done_unselected);
                    return;
                }
                return;
        }
    }
}

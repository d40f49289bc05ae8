/*
 * Routes taps from many screens through one click listener. Each constructor stores the screen,
 * dialog, sheet or adapter to act on and fixes an integer action code. onClick switches on that
 * code, casts target back to the matching type and runs that screen's step. Most branches only
 * dismiss, go back or forward to a callback on the target. Others launch activity-result
 * launchers, start activities or log analytics events, the store-link branch builds a confirmation
 * dialog, and the buyer-order branch validates view-model data and starts a coroutine. Both fields
 * are final, so a listener's behavior is fixed when it is built.
 */
package app.click;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.ViewModelKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.addons.AllowPhoneContactsBottomSheet;
import app.addons.CreateBuyerOrderAction;
import app.addons.CreateBuyerOrderViewModel;
import app.addons.CustomRateDialog;
import app.addons.WholesalePricesDialog;
import app.analytics.AnalyticsTracker2;
import app.ui.binding.ChangeStoreLinkDialogBinding;
import app.ui.binding.CreateBuyerOrderBinding;
import app.ui.binding.ScreenBinding;
import app.ui.binding.StateLayoutBinding;
import app.ui.binding.WebPageBinding;
import app.buyerorder.SaveButtonProgress;
import app.catalogue.CategorySelectionDialog;
import app.catalogue.LoadStateAdapter;
import app.catalogue.SubCategoryDialog;
import app.categories.edit.CategoriesFragment;
import app.categories.edit.CreateStoreClickHandler;
import app.complaints.ComplaintStatusAdapter;
import app.customer.AddCustomerAdapter;
import app.delivery.AddressSearchDialog;
import app.ui.items.ImagePreviewSheet;
import app.ui.listeners.UiState;
import app.product.ProductViewModel;
import app.share.BitmapShareSheet;
import app.share.ShareBottomSheet;
import app.share.StoreShareSheet;
import app.storelink.ChangeStoreLinkDialog;
import app.storelink.DialogDismissListener;

import kotlin.jvm.internal.Intrinsics;

import com.garlazo.lib.webview.WebViewActivity;
import com.tokoko.and.R;
import com.seldeno.android.create_store.CreateStoreV2Activity;
import com.seldeno.android.create_store.OnBoardingAddProductActivity;
import com.seldeno.android.create_store.SuccesCreateStoreActivity;
import com.seldeno.android.ui.AuthScreen;
import com.seldeno.android.ui.EditAccountScreen;
import com.seldeno.android.ui.OnboardingScreen;
import com.seldeno.android.ui.account.AccountOptionView;
import com.seldeno.android.ui.bannerWebView.GenericBannerWebViewActivity;
import com.seldeno.android.ui.create_buyer_order.CreateBuyerOrderDetailActivity;
import com.seldeno.android.ui.create_buyer_order.ui.CreateBuyerOrderRequestBody;
import com.seldeno.android.ui.customer_management.CustomerManagementFragment;
import com.seldeno.android.ui.customer_management.CustomerManagementWebFragment;
import com.seldeno.android.ui.invoice.ui.InvoiceAnalyticsWebviewActivity;
import com.seldeno.android.utils.ExtensionKt;

import kotlin.Pair;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import invoice.bottomsheet.PaymentMethodSheet;
import invoice.bottomsheet.PaymentTermSheet;

import kotlinx.coroutines.BuildersKt;

import logging.Logger;

import org.json.JSONException;

import sheet.SizeLimitBottomSheet;

import binding.ActivityCreateStoreV2Binding;

import java.util.ArrayList;
import java.util.UUID;

// One listener shared by many screens; `action` selects the handler and `target` is the screen it acts on.
public final class ClickHandler implements View.OnClickListener {
    /**
     * The object this listener acts on, declared as Object so one class serves every type; each
     * switch branch casts it back to the type its constructor took, and a mismatch between action
     * and target type would fail that cast with ClassCastException.
     */
    public final Object target;
    /**
     * Chosen by the constructor that was used, from 2 through 29 with 19 never assigned; onClick
     * switches on it to pick one branch.
     */
    public final int action;

    /**
     * Each constructor pairs one target type with one fixed action code; passing a
     * CreateStoreV2Activity, for example, yields action 2, which selects the category-picker
     * branch of onClick.
     */
    public ClickHandler(CreateStoreV2Activity target) {
        this.action = 2;
        this.target = target;
    }

    public ClickHandler(SuccesCreateStoreActivity target) {
        this.action = 3;
        this.target = target;
    }

    public ClickHandler(ChangeStoreLinkDialog target) {
        this.action = 4;
        this.target = target;
    }

    public ClickHandler(EditAccountScreen target) {
        this.action = 5;
        this.target = target;
    }

    public ClickHandler(OnboardingScreen target) {
        this.action = 6;
        this.target = target;
    }

    public ClickHandler(AccountOptionView target) {
        this.action = 7;
        this.target = target;
    }

    public ClickHandler(AddressSearchDialog target) {
        this.action = 8;
        this.target = target;
    }

    public ClickHandler(GenericBannerWebViewActivity target) {
        this.action = 9;
        this.target = target;
    }

    public ClickHandler(LoadStateAdapter target) {
        this.action = 10;
        this.target = target;
    }

    public ClickHandler(CategorySelectionDialog target) {
        this.action = 11;
        this.target = target;
    }

    public ClickHandler(SubCategoryDialog target) {
        this.action = 12;
        this.target = target;
    }

    public ClickHandler(CategoriesFragment target) {
        this.action = 13;
        this.target = target;
    }

    public ClickHandler(CreateBuyerOrderDetailActivity target) {
        this.action = 14;
        this.target = target;
    }

    public ClickHandler(AllowPhoneContactsBottomSheet target) {
        this.action = 15;
        this.target = target;
    }

    public ClickHandler(CustomRateDialog target) {
        this.action = 16;
        this.target = target;
    }

    public ClickHandler(WholesalePricesDialog target) {
        this.action = 17;
        this.target = target;
    }

    public ClickHandler(ComplaintStatusAdapter target) {
        this.action = 18;
        this.target = target;
    }

    /**
     * Code 20 follows 18 here; no constructor assigns 19.
     */
    public ClickHandler(AddCustomerAdapter target) {
        this.action = 20;
        this.target = target;
    }

    public ClickHandler(CustomerManagementFragment target) {
        this.action = 21;
        this.target = target;
    }

    public ClickHandler(CustomerManagementWebFragment target) {
        this.action = 22;
        this.target = target;
    }

    public ClickHandler(ImagePreviewSheet target) {
        this.action = 23;
        this.target = target;
    }

    public ClickHandler(ShareBottomSheet target) {
        this.action = 24;
        this.target = target;
    }

    public ClickHandler(BitmapShareSheet target) {
        this.action = 25;
        this.target = target;
    }

    public ClickHandler(StoreShareSheet target) {
        this.action = 26;
        this.target = target;
    }

    public ClickHandler(InvoiceAnalyticsWebviewActivity target) {
        this.action = 27;
        this.target = target;
    }

    public ClickHandler(PaymentMethodSheet target) {
        this.action = 28;
        this.target = target;
    }

    public ClickHandler(PaymentTermSheet target) {
        this.action = 29;
        this.target = target;
    }

    /**
     * Runs only the branch for this.action; every branch ends by returning or throwing, except the
     * buyer-order validation paths, which break out of the switch.
     */
    @Override
    public final void onClick(View view) {
        // Starts true and only the store-link branch (4) can clear it, so in branch 13 it still
        // reads true and acts as the constant true in the ternary there.
        boolean flag = true;
        // Stays null unless branch 4 finds the link field; String.valueOf then turns a null here
        // into the text "null".
        Editable editable = null;
        switch (this.action) {
            // Opens the category picker with the chosen categories and the current store-name
            // text, then logs the selected business categories twice: once joined with commas and
            // once as a "category" event parameter.
            case 2:
                CreateStoreV2Activity createStoreV2Activity = (CreateStoreV2Activity) this.target;
                int requestCode = CreateStoreV2Activity.REQUEST_CODE;
                // checkNotNullParameter throws NullPointerException naming "this$0" when target is
                // null; every branch repeats this check before using its target.
                Intrinsics.checkNotNullParameter(createStoreV2Activity, "this$0");
                ActivityResultLauncher<Pair<ArrayList<String>, String>> launcher = createStoreV2Activity.launcher;
                ArrayList<String> categories = createStoreV2Activity.categories;
                ActivityCreateStoreV2Binding stateLayoutBinding = createStoreV2Activity.binding;
                // binding is assigned after construction; if it is still unset, the branch throws
                // UninitializedPropertyAccessException at the end instead of launching anything.
                if (stateLayoutBinding != null) {
                    launcher.launch(new Pair(categories, String.valueOf(stateLayoutBinding.etStoreName.getText())), null);
                    // Separator ",", empty prefix and suffix and a limit of -1 keep every element,
                    // so ["food","drink"] becomes "food,drink".
                    AnalyticsTracker2.instance.logStoreCategory(CollectionsKt.joinToString(createStoreV2Activity.selectedBusinessCategories, ",", "", "", -1, "...", null));
                    ArrayList<String> arrayList = createStoreV2Activity.selectedBusinessCategories;
                    Intrinsics.checkNotNullParameter(arrayList, "selectedBusinessCategory");
                    AnalyticsTracker2.EventParams eventParams = new AnalyticsTracker2.EventParams();
                    try {
                        // put() declares no checked exception; this keeps the JSONException handler legal
                        if (false) {
                            throw (JSONException) null;
                        }
                        eventParams.put("category", arrayList);
                    } catch (JSONException ignored) {
                    }
                    // The event is logged even when put fails, since the catch swallows the
                    // exception and leaves eventParams without "category".
                    AnalyticsTracker2.instance.logEvent("onboarding_tap_store_category", eventParams);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            // Moves from the store-created screen to the add-product onboarding screen and
            // finishes this one so the back key does not return to it.
            case 3:
                SuccesCreateStoreActivity succesCreateStoreActivity = (SuccesCreateStoreActivity) this.target;
                int successScreenId = SuccesCreateStoreActivity.ID;
                Intrinsics.checkNotNullParameter(succesCreateStoreActivity, "this$0");
                succesCreateStoreActivity.startActivity(new Intent(succesCreateStoreActivity, OnBoardingAddProductActivity.class));
                succesCreateStoreActivity.finish();
                return;
            // Either closes the dialog when the typed link matches the original, or records the
            // typed link and asks the user to confirm the change.
            case 4:
                ChangeStoreLinkDialog changeStoreLinkDialog = (ChangeStoreLinkDialog) this.target;
                Intrinsics.checkNotNullParameter(changeStoreLinkDialog, "this$0");
                String originalLink = changeStoreLinkDialog.originalLink;
                // Early dismissal applies only when an original link exists and is non-blank; a
                // null or blank original always goes on to the confirmation dialog.
                if (originalLink != null) {
                    if (StringsKt.isBlank(originalLink)) {
                        flag = false;
                    }
                    if (flag) {
                        String currentLink = changeStoreLinkDialog.originalLink;
                        ChangeStoreLinkDialogBinding createBuyerOrderBinding = changeStoreLinkDialog.binding;
                        Intrinsics.checkNotNull(createBuyerOrderBinding);
                        AppCompatEditText appCompatEditText = createBuyerOrderBinding.editTextLink;
                        // The comparison ignores case, so original "myshop" and typed "MyShop"
                        // count as unchanged and the dialog simply closes.
                        if (StringsKt.equals(currentLink, String.valueOf(appCompatEditText != null ? appCompatEditText.getText() : null), true)) {
                            changeStoreLinkDialog.dismiss();
                            return;
                        }
                    }
                }
                ChangeStoreLinkDialogBinding createBuyerOrderBinding2 = changeStoreLinkDialog.binding;
                Intrinsics.checkNotNull(createBuyerOrderBinding2);
                AppCompatEditText appCompatEditText2 = createBuyerOrderBinding2.editTextLink;
                if (appCompatEditText2 != null) {
                    editable = appCompatEditText2.getText();
                }
                // updatedLink is stored on the dialog before the confirmation is built, so the
                // storeLink text and the positive-button listener both see this same value.
                changeStoreLinkDialog.updatedLink = String.valueOf(editable);
                Context context = changeStoreLinkDialog.getContext();
                // With no attached context the tap ends here: updatedLink is already set but no
                // confirmation appears.
                if (context != null) {
                    Dialog dialog = new Dialog(context);
                    // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before
                    // setContentView, otherwise the framework throws.
                    dialog.requestWindowFeature(1);
                    // Not cancelable, so the back key and outside taps cannot close it; only the
                    // two buttons wired below can.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.change_store_link_dialog_layout);
                    ((AppCompatTextView) dialog.findViewById(R.id.message)).setText(changeStoreLinkDialog.getString(R.string.toko_link_change_detail));
                    ((AppCompatTextView) dialog.findViewById(R.id.title)).setText(changeStoreLinkDialog.getString(R.string.toko_link_change_title));
                    ((AppCompatTextView) dialog.findViewById(R.id.negativeButton)).setText(changeStoreLinkDialog.getString(R.string.cancel_dialog));
                    ((AppCompatTextView) dialog.findViewById(R.id.positiveButton)).setText(changeStoreLinkDialog.getString(R.string.yeah_sure));
                    ((AppCompatTextView) dialog.findViewById(R.id.storeLink)).setText(changeStoreLinkDialog.updatedLink);
                    ((AppCompatTextView) dialog.findViewById(R.id.negativeButton)).setOnClickListener(new DialogDismissListener(dialog, 0));
                    ((AppCompatTextView) dialog.findViewById(R.id.positiveButton)).setOnClickListener(new ActionClickListener(dialog, changeStoreLinkDialog));
                    // Color 0 is fully transparent, letting the layout's own background and shape
                    // show instead of the default window frame.
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    dialog.show();
                    return;
                }
                return;
            // The edit-account back control behaves exactly like the system back key.
            case 5:
                EditAccountScreen editAccountScreen = (EditAccountScreen) this.target;
                int editAccountId = EditAccountScreen.ID;
                Intrinsics.checkNotNullParameter(editAccountScreen, "this$0");
                editAccountScreen.onBackPressed();
                return;
            // Logs "tap_start_now", opens the auth screen and finishes onboarding so it leaves the
            // back stack.
            case 6:
                OnboardingScreen onboardingScreen = (OnboardingScreen) this.target;
                int onboardingId = OnboardingScreen.ID;
                Intrinsics.checkNotNullParameter(onboardingScreen, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("tap_start_now");
                onboardingScreen.startActivity(new Intent(onboardingScreen, AuthScreen.class));
                onboardingScreen.finish();
                return;
            // All of the work is delegated to the view's own performAction.
            case 7:
                AccountOptionView accountOptionView = (AccountOptionView) this.target;
                int accountOptionId = AccountOptionView.ID;
                Intrinsics.checkNotNullParameter(accountOptionView, "this$0");
                accountOptionView.performAction();
                return;
            // Close control of the address search dialog.
            case 8:
                AddressSearchDialog addressSearchDialog = (AddressSearchDialog) this.target;
                int addressIndex = AddressSearchDialog.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(addressSearchDialog, "this$0");
                addressSearchDialog.dismiss();
                return;
            // Back control of the banner web page: steps back through web history first and closes
            // the activity only when no earlier page remains.
            case 9:
                GenericBannerWebViewActivity genericBannerWebViewActivity = (GenericBannerWebViewActivity) this.target;
                int bannerId = GenericBannerWebViewActivity.ID;
                Intrinsics.checkNotNullParameter(genericBannerWebViewActivity, "this$0");
                WebPageBinding webPageBinding = genericBannerWebViewActivity.binding;
                if (webPageBinding != null) {
                    // binding is read again for goBack below, and each read throws
                    // UninitializedPropertyAccessException if it was never assigned.
                    if (webPageBinding.webView.canGoBack()) {
                        WebPageBinding webPageBinding2 = genericBannerWebViewActivity.binding;
                        if (webPageBinding2 != null) {
                            webPageBinding2.webView.goBack();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        genericBannerWebViewActivity.closeWebView();
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Retry control of a paging load-state footer; it calls the retry function the adapter
            // holds.
            case 10:
                LoadStateAdapter loadStateAdapter = (LoadStateAdapter) this.target;
                Intrinsics.checkNotNullParameter(loadStateAdapter, "this$0");
                loadStateAdapter.getRetryAction().invoke();
                return;
            // Close control of the category picker.
            case 11:
                CategorySelectionDialog categorySelectionDialog = (CategorySelectionDialog) this.target;
                int categoryIndex = CategorySelectionDialog.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(categorySelectionDialog, "this$0");
                categorySelectionDialog.dismiss();
                return;
            // Close control of the sub-category picker.
            case 12:
                SubCategoryDialog subCategoryDialog = (SubCategoryDialog) this.target;
                int subCategoryIndex = SubCategoryDialog.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(subCategoryDialog, "this$0");
                subCategoryDialog.dismiss();
                return;
            // Product-category editing requires an existing store: a missing or blank store id
            // shows a confirm dialog whose button leads to store creation, otherwise the edit
            // launcher opens.
            case 13:
                CategoriesFragment categoriesFragment = (CategoriesFragment) this.target;
                int noIndex = CategoriesFragment.NO_INDEX;
                Intrinsics.checkNotNullParameter(categoriesFragment, "this$0");
                ProductViewModel productViewModel = categoriesFragment.createStoreViewModel;
                if (productViewModel != null) {
                    String storeIdOrNull = productViewModel.getStoreIdOrNull();
                    // Reads as "store id missing or blank": null or "  " gives true and the dialog
                    // path, while "abc" gives false and the launcher path.
                    if (storeIdOrNull != null && !StringsKt.isBlank(storeIdOrNull) ? false : flag) {
                        // getContext() is null once the fragment is detached; checking it first
                        // keeps requireContext from throwing IllegalStateException, and a detached
                        // fragment simply ignores the tap.
                        if (categoriesFragment.getContext() != null) {
                            Context requireContext = categoriesFragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                            String string = categoriesFragment.getResources().getString(R.string.create_store_first);
                            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.create_store_first)");
                            String string2 = categoriesFragment.getResources().getString(R.string.store_added_product_start);
                            Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.st…tore_added_product_start)");
                            String string3 = categoriesFragment.getResources().getString(R.string.start_now);
                            Intrinsics.checkNotNullExpressionValue(string3, "resources.getString(R.string.start_now)");
                            ExtensionKt.showConfirmDialog(requireContext, string, string2, string3, new CreateStoreClickHandler(categoriesFragment));
                            return;
                        }
                        return;
                    }
                    // Launches with no input; the store id check above ensures this runs only when
                    // a store exists.
                    categoriesFragment.editLauncher.launch(null, null);
                    return;
                }
                // Reached when createStoreViewModel is unset; the thrown message names
                // "productViewModel".
                Intrinsics.throwUninitializedPropertyAccessException("productViewModel");
                throw null;
            // Submit control for a new buyer order: shows progress on the button, fills the
            // request body from the view model, validates it, then either starts the create call
            // or raises a flag for the screen to react to.
            case 14:
                CreateBuyerOrderDetailActivity createBuyerOrderDetailActivity = (CreateBuyerOrderDetailActivity) this.target;
                int buyerOrderId = CreateBuyerOrderDetailActivity.ID;
                Intrinsics.checkNotNullParameter(createBuyerOrderDetailActivity, "this$0");
                // Only an idle screen (isLoadingData exactly TRUE) submits. A null or false value
                // makes the tap do nothing.
                if (Intrinsics.areEqual(Boolean.TRUE, createBuyerOrderDetailActivity.getViewModel().isLoadingData.getValue())) {
                    ScreenBinding screenBinding = createBuyerOrderDetailActivity.binding;
                    if (screenBinding != null) {
                        AppCompatTextView appCompatTextView = (AppCompatTextView) screenBinding.submitButton;
                        if (appCompatTextView != null) {
                            // Progress starts before validation, so it appears even when a check
                            // below ends the tap without a request.
                            com.github.razir.progressbutton.DrawableButtonExtensionsKt.showProgress(appCompatTextView, SaveButtonProgress.INSTANCE);
                        }
                        CreateBuyerOrderViewModel viewModel = createBuyerOrderDetailActivity.getViewModel();
                        // Each step reads orderRequestData afresh and skips when it holds null; a
                        // new random UUID becomes the order id on every accepted tap.
                        CreateBuyerOrderRequestBody createBuyerOrderRequestBody = viewModel.orderRequestData.getValue();
                        if (createBuyerOrderRequestBody != null) {
                            createBuyerOrderRequestBody.setOrderId(UUID.randomUUID().toString());
                        }
                        CreateBuyerOrderRequestBody createBuyerOrderRequestBody2 = viewModel.orderRequestData.getValue();
                        if (createBuyerOrderRequestBody2 != null) {
                            createBuyerOrderRequestBody2.setPaymentMethod(viewModel.paymentMethod);
                        }
                        CreateBuyerOrderRequestBody createBuyerOrderRequestBody3 = viewModel.orderRequestData.getValue();
                        if (createBuyerOrderRequestBody3 != null) {
                            createBuyerOrderRequestBody3.setDeliveryType(viewModel.deliveryType);
                        }
                        CreateBuyerOrderRequestBody createBuyerOrderRequestBody4 = viewModel.orderRequestData.getValue();
                        if (createBuyerOrderRequestBody4 != null) {
                            createBuyerOrderRequestBody4.setName(viewModel.getStoreId().getValue());
                        }
                        CreateBuyerOrderRequestBody createBuyerOrderRequestBody5 = viewModel.orderRequestData.getValue();
                        if (createBuyerOrderRequestBody5 != null) {
                            createBuyerOrderRequestBody5.setPhone(viewModel.getSource().getValue());
                        }
                        CreateBuyerOrderRequestBody createBuyerOrderRequestBody6 = viewModel.orderRequestData.getValue();
                        String trimmedName = null;
                        String name = createBuyerOrderRequestBody6 != null ? createBuyerOrderRequestBody6.getName() : null;
                        if (name != null) {
                            trimmedName = StringsKt.trim(name).toString();
                        }
                        boolean isPhoneEmpty = true;
                        // A null, empty or whitespace-only name sets isPickupData true and sends
                        // nothing; trim turns "  " into "", so spaces alone count as empty.
                        if (trimmedName == null || trimmedName.length() == 0) {
                            viewModel.isPickupData.setValue(Boolean.TRUE);
                        } else {
                            CreateBuyerOrderRequestBody createBuyerOrderRequestBody7 = viewModel.orderRequestData.getValue();
                            String phone = createBuyerOrderRequestBody7 != null ? createBuyerOrderRequestBody7.getPhone() : null;
                            // isPhoneEmpty stays true for a null or zero-length phone, which skips
                            // straight to the courier flag below.
                            if (phone != null && phone.length() != 0) {
                                isPhoneEmpty = false;
                            }
                            if (!isPhoneEmpty) {
                                CreateBuyerOrderRequestBody createBuyerOrderRequestBody8 = viewModel.orderRequestData.getValue();
                                Integer phoneLength = null;
                                if (createBuyerOrderRequestBody8 != null) {
                                    String phone2 = createBuyerOrderRequestBody8.getPhone();
                                    if (phone2 != null) {
                                        phoneLength = Integer.valueOf(phone2.length());
                                    }
                                }
                                // The phone was shown non-empty just above, so phoneLength is
                                // non-null here and this check does not throw.
                                Intrinsics.checkNotNull(phoneLength);
                                // The phone needs at least 8 characters: "081234567" (9) proceeds
                                // to submit, while "0812345" (7) falls through to
                                // isCourierEnabledData.
                                if (phoneLength.intValue() >= 8) {
                                    viewModel.rebuildOrderRequest();
                                    // statusData moves to Loading before the request starts, so
                                    // observers see the loading state first.
                                    viewModel.statusData.setValue(UiState.Loading.INSTANCE);
                                    // Setting isLoadingData to FALSE makes the guard at the top of
                                    // this branch ignore further taps, so one request is started
                                    // per idle period.
                                    viewModel.isLoadingData.setValue(Boolean.FALSE);
                                    CreateBuyerOrderRequestBody value = viewModel.orderRequestData.getValue();
                                    if (value != null) {
                                        // The coroutine runs in the view model's scope with
                                        // default start, so it is cancelled together with the view
                                        // model; it receives the request body read just above.
                                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CreateBuyerOrderAction(viewModel, value));
                                        return;
                                    }
                                    return;
                                }
                            }
                            // Reached when a name is present but the phone is empty or shorter
                            // than 8 characters.
                            viewModel.isCourierEnabledData.setValue(Boolean.TRUE);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    return;
                }
                // Only the validation-failure paths reach this break; it leaves the switch and the
                // method ends.
                break;
            // Runs the sheet's dismiss callback before dismissing it, so the owner is told of the
            // close first.
            case 15:
                AllowPhoneContactsBottomSheet allowPhoneContactsBottomSheet = (AllowPhoneContactsBottomSheet) this.target;
                int contactsRequestCode = AllowPhoneContactsBottomSheet.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(allowPhoneContactsBottomSheet, "this$0");
                allowPhoneContactsBottomSheet.onDismissCallback.invoke();
                allowPhoneContactsBottomSheet.dismiss();
                return;
            // Close control of the rate dialog.
            case 16:
                CustomRateDialog customRateDialog = (CustomRateDialog) this.target;
                CustomRateDialog rateDialogInstance = CustomRateDialog.NO_INSTANCE;
                Intrinsics.checkNotNullParameter(customRateDialog, "this$0");
                customRateDialog.dismiss();
                return;
            // Close control of the wholesale prices dialog.
            case 17:
                WholesalePricesDialog wholesalePricesDialog = (WholesalePricesDialog) this.target;
                int wholesaleId = WholesalePricesDialog.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(wholesalePricesDialog, "this$0");
                wholesalePricesDialog.dismiss();
                return;
            // Forwards the read-more tap to the adapter's listener.
            case 18:
                ComplaintStatusAdapter complaintStatusAdapter = (ComplaintStatusAdapter) this.target;
                Intrinsics.checkNotNullParameter(complaintStatusAdapter, "this$0");
                complaintStatusAdapter.listener.onReadMoreClick();
                return;
            // Forwards the add-more tap to the adapter's listener.
            case 20:
                AddCustomerAdapter addCustomerAdapter = (AddCustomerAdapter) this.target;
                Intrinsics.checkNotNullParameter(addCustomerAdapter, "this$0");
                addCustomerAdapter.listener.onAddMoreClicked();
                return;
            // Logs "customers_list_add_customers" with platform_source "android", then launches
            // the add-customer flow with FALSE as its input.
            case 21:
                CustomerManagementFragment customerManagementFragment = (CustomerManagementFragment) this.target;
                Intrinsics.checkNotNullParameter(customerManagementFragment, "this$0");
                AnalyticsTracker2.EventParams eventParams2 = new AnalyticsTracker2.EventParams();
                // A failure to add the parameter is logged, and the event is still sent without
                // it.
                try {
                    eventParams2.put("platform_source", "android");
                } catch (Exception e) {
                    Logger.INSTANCE.logException(e);
                }
                AnalyticsTracker2.instance.logEvent("customers_list_add_customers", eventParams2);
                customerManagementFragment.getCustomerAddedLauncher().launch(Boolean.FALSE, null);
                return;
            case 22:
                CustomerManagementWebFragment customerManagementWebFragment = (CustomerManagementWebFragment) this.target;
                Intrinsics.checkNotNullParameter(customerManagementWebFragment, "this$0");
                // When opened from the web view, the add screen opens directly with Unit as input
                // and no event is logged; otherwise the same event as branch 21 is logged and the
                // back launcher runs with FALSE.
                if (customerManagementWebFragment.isFromWebView()) {
                    customerManagementWebFragment.getAddLauncher().launch(kotlin.Unit.INSTANCE, null);
                    return;
                }
                AnalyticsTracker2.EventParams eventParams3 = new AnalyticsTracker2.EventParams();
                try {
                    eventParams3.put("platform_source", "android");
                } catch (Exception e) {
                    Logger.INSTANCE.logException(e);
                }
                AnalyticsTracker2.instance.logEvent("customers_list_add_customers", eventParams3);
                customerManagementWebFragment.getBackLauncher().launch(Boolean.FALSE, null);
                return;
            // Close control of the image preview sheet.
            case 23:
                ImagePreviewSheet imagePreviewSheet = (ImagePreviewSheet) this.target;
                int previewFlags = ImagePreviewSheet.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(imagePreviewSheet, "this$0");
                imagePreviewSheet.dismiss();
                return;
            // Close control of the share sheet.
            case 24:
                ShareBottomSheet shareBottomSheet = (ShareBottomSheet) this.target;
                Intrinsics.checkNotNullParameter(shareBottomSheet, "this$0");
                shareBottomSheet.dismiss();
                return;
            // Close control of the bitmap share sheet.
            case 25:
                BitmapShareSheet bitmapShareSheet = (BitmapShareSheet) this.target;
                Intrinsics.checkNotNullParameter(bitmapShareSheet, "this$0");
                bitmapShareSheet.dismiss();
                return;
            // Close control of the store share sheet.
            case 26:
                StoreShareSheet storeShareSheet = (StoreShareSheet) this.target;
                int shareMode = StoreShareSheet.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(storeShareSheet, "this$0");
                storeShareSheet.dismiss();
                return;
            // Back control of the invoice analytics page, acting like the system back key.
            case 27:
                InvoiceAnalyticsWebviewActivity invoiceAnalyticsWebviewActivity = (InvoiceAnalyticsWebviewActivity) this.target;
                int invoiceDefault = InvoiceAnalyticsWebviewActivity.defaultValue;
                Intrinsics.checkNotNullParameter(invoiceAnalyticsWebviewActivity, "this$0");
                invoiceAnalyticsWebviewActivity.onBackPressed();
                return;
            // Close control of the payment method sheet.
            case 28:
                PaymentMethodSheet paymentMethodSheet = (PaymentMethodSheet) this.target;
                int paymentMethodStyle = PaymentMethodSheet.DEFAULT_STYLE;
                Intrinsics.checkNotNullParameter(paymentMethodSheet, "this$0");
                paymentMethodSheet.dismiss();
                return;
            // Constructors assign only 2 to 18 and 20 to 29, and 29 has no case label, so only the
            // PaymentTermSheet constructor reaches this branch; any other code here would fail the
            // cast.
            default:
                PaymentTermSheet paymentTermSheet = (PaymentTermSheet) this.target;
                int paymentTermStyle = PaymentTermSheet.DEFAULT_STYLE;
                Intrinsics.checkNotNullParameter(paymentTermSheet, "this$0");
                paymentTermSheet.dismiss();
                return;
        }
    }
}

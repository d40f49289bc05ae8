/*
 * Routes clicks from many unrelated screens through one View.OnClickListener: the constructor that
 * is called stores a case number and two captured objects, and onClick casts them back and runs
 * that case's action. The actions cover opening an order's location or tracking link, copying
 * payment status text, applying product filters, deleting add-ons, validating and saving wholesale
 * price tiers, picking units, withdrawal help, forwarding dialog buttons, removing an overlay
 * view, chat row selection and attachment buttons. The listener holds no mutable state of its own,
 * so every change lands on the captured objects, such as the view model, an adapter's list or the
 * activity's product.
 */
package app.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.addon.AddOnEditAdapter;
import app.analytics.AnalyticsTracker2;
import app.callbacks.StoreSession;
import app.chat2.InputStateHolder;
import app.listener.ImageLoaderListener;
import app.orderhistory.LockedPaymentHistoryAdapter;
import app.product.FilterBottomSheetFragment;
import app.product.ProductViewModel;
import app.product.ProductsAdapter;
import app.product.ProductsFragment;
import app.product.SetFiltersContinuation;
import app.productunit.ProductUnitAdapter;
import app.productunit.ProductUnitData;
import app.ui.binding.AddVendorsBinding;
import app.withdrawal.WithdrawalFragment;

import chat.widgets.AttachmentMessageViewHolder;
import chat.widgets.AudioMessageViewHolder;
import chat.widgets.MessageRebindCallback;
import chat.widgets.ImageMessageHolder;

import com.tokoko.and.R;
import com.seldeno.android.api.models.TransactionHistoryDataItem;
import com.seldeno.android.models.AddOn;
import com.seldeno.android.models.DiscountType;
import com.seldeno.android.models.OrdersModel;
import com.seldeno.android.models.Products;
import com.seldeno.android.models.WholesalePrice;
import com.seldeno.android.models.WholesalePrices;
import com.seldeno.android.ui.orders.OrderBuyerDetailView;
import com.seldeno.android.ui.orders.OrderDetailScreen;
import com.seldeno.android.ui.product.prices.ProductPricesActivity;
import com.seldeno.android.utils.GeneralUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

import product.prices.listeners.WholesalePriceAdapter;
import product.prices.listeners.WholesalePriceComparator;


/**
 * A single click listener that dispatches on caseId. Each constructor fixes caseId together with
 * the pair of objects that case reads, so the casts in onClick match only for the constructor that
 * set them. All fields are final, so a listener's behaviour never changes after construction.
 * Of the live-chat SDK's own rows, the file, audio and image rows' action buttons are kept; the
 * cases of its other card rows (locations, articles, dropdowns, links, selections, the screenshot
 * overlay) are not: those rows stay out with the SDK's card widgets (see README).
 */
public final class OrderItemsList implements View.OnClickListener {
    public final int caseId;
    /**
     * Holds the first captured object, whose real type depends on caseId. Case 8 reverses the
     * usual pattern: here first is the price list and second is the activity.
     */
    public final Object first;
    public final Object second;

    /**
     * Every switch branch returns, so one click runs exactly one action. No constructor sets a
     * caseId without a branch, but any such value would leave onClick doing nothing.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                // Opens a maps search at the order's saved coordinates.
                Context context = (Context) this.first;
                OrdersModel order = (OrdersModel) this.second;
                int buyerDetailDefault = OrderBuyerDetailView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(order, "$order");
                // The coordinates must be present; checkNotNull throws rather than building a
                // query that contains null.
                Float addrLatitude = order.getAddrLatitude();
                Intrinsics.checkNotNull(addrLatitude);
                float lat = addrLatitude.floatValue();
                Float addrLongitude = order.getAddrLongitude();
                Intrinsics.checkNotNull(addrLongitude);
                float lng = addrLongitude.floatValue();
                try {
                    // Floats print in their shortest form, so a latitude of -6.2 and a longitude
                    // of 106.8 give query=-6.2,106.8.
                    Uri mapUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=" + lat + ',' + lng);
                    context.startActivity(new Intent("android.intent.action.VIEW", mapUri));
                    return;
                } catch (ActivityNotFoundException e) {
                    // Reached only when no installed app can handle the VIEW intent; the user sees
                    // a toast instead of a crash.
                    Toast.makeText(context, R.string.gmaps_not_found, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                // Opens the shipment tracking link captured for the order detail screen.
                OrderDetailScreen screen = (OrderDetailScreen) this.first;
                String trackingLink = (String) this.second;
                int detailScreenDefault = OrderDetailScreen.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                // The link string is parsed as it stands and is not validated, so any value
                // becomes a Uri.
                Uri trackingUri = Uri.parse(trackingLink);
                Intrinsics.checkNotNullExpressionValue(trackingUri, "parse(trackingLink)");
                // mask 4 leaves the third argument at its default
                GeneralUtilsKt.openUrl(screen, trackingUri, false);
                return;
            case 2:
                ConstraintLayout container = (ConstraintLayout) this.first;
                LockedPaymentHistoryAdapter.LockedItemViewHolder lockedHolder = (LockedPaymentHistoryAdapter.LockedItemViewHolder) this.second;
                Intrinsics.checkNotNullParameter(container, "$this_with");
                Intrinsics.checkNotNullParameter(lockedHolder, "this$0");
                // Uses the container's context for the clipboard call, so the copy works without a
                // reference to the activity.
                Context containerContext = container.getContext();
                Intrinsics.checkNotNullExpressionValue(containerContext, "context");
                GeneralUtilsKt.copyToClipboard(containerContext, lockedHolder.getBinding().getIvStatusView().getText().toString(), true);
                return;
            case 3:
                // Asks the adapter's listener to open an order by the item's external id, so the
                // adapter never navigates on its own.
                LockedPaymentHistoryAdapter historyAdapter = (LockedPaymentHistoryAdapter) this.first;
                TransactionHistoryDataItem data = (TransactionHistoryDataItem) this.second;
                Intrinsics.checkNotNullParameter(historyAdapter, "this$0");
                Intrinsics.checkNotNullParameter(data, "$data");
                historyAdapter.getListener().openOrderDetail(data.getExternal_id());
                return;
            case 4:
                FilterBottomSheetFragment filterSheet = (FilterBottomSheetFragment) this.first;
                ProductViewModel productViewModel = (ProductViewModel) this.second;
                int defaultPosition = FilterBottomSheetFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(filterSheet, "this$0");
                Intrinsics.checkNotNullParameter(productViewModel, "$productViewModel");
                // The category flag is true when at least one filter tag is selected.
                boolean hasCategory = filterSheet.selectedValues.size() > 0;
                AddVendorsBinding binding = filterSheet.binding;
                Intrinsics.checkNotNull(binding);
                // The status flag is true if the digital-product box or the stock-available box is
                // checked. The stock-unavailable box plays no part: with only that box checked,
                // status is logged as false.
                boolean hasStatus = true;
                if (!binding.digitalProductCheckbox.isChecked()) {
                    AddVendorsBinding statusBinding = filterSheet.binding;
                    Intrinsics.checkNotNull(statusBinding);
                    if (!statusBinding.stockAvailableCheckbox.isChecked()) {
                        hasStatus = false;
                    }
                }
                // The analytics event is logged before the filters are applied, so it records the
                // choices made even if applying them later fails.
                AnalyticsTracker2.EventParams filterParams = new AnalyticsTracker2.EventParams();
                try {
                    // lets the checked JSONException be caught around put()
                    if (false) {
                        throw (JSONException) null;
                    }
                    filterParams.put("category", hasCategory);
                    filterParams.put("status", hasStatus);
                } catch (JSONException e) {
                    timber.log.Timber.e(e);
                }
                AnalyticsTracker2.instance.logEvent("product_filter_tap_save", filterParams);
                // Reads the checkboxes again instead of reusing the flags above, because the view
                // model needs each box on its own, not the combined status flag.
                List<String> filters = filterSheet.selectedValues;
                AddVendorsBinding catalogueBinding = filterSheet.binding;
                Intrinsics.checkNotNull(catalogueBinding);
                boolean catalogueChecked = catalogueBinding.digitalProductCheckbox.isChecked();
                AddVendorsBinding availableBinding = filterSheet.binding;
                Intrinsics.checkNotNull(availableBinding);
                boolean availableChecked = availableBinding.stockAvailableCheckbox.isChecked();
                AddVendorsBinding wholesaleBinding = filterSheet.binding;
                Intrinsics.checkNotNull(wholesaleBinding);
                boolean wholesaleChecked = wholesaleBinding.stockUnavailableCheckbox.isChecked();
                Intrinsics.checkNotNullParameter(filters, "filters");
                // toList stores a snapshot, so later edits to the sheet's selectedValues do not
                // change the filters that were saved.
                productViewModel.setSelectedFilterTags(CollectionsKt.toList(filters));
                productViewModel.setFilterCatalogue(catalogueChecked);
                productViewModel.setFilterAvailable(availableChecked);
                productViewModel.setFilterWholesale(wholesaleChecked);
                // Starts the filter refresh in the view model's scope, so the work continues after
                // the sheet is dismissed and is cancelled when the view model is cleared.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(productViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SetFiltersContinuation(productViewModel));
                // Dismisses only after the view model has been updated, so the screen underneath
                // already has the new filter values.
                filterSheet.dismiss();
                return;
            case 5:
                ProductsAdapter productsAdapter = (ProductsAdapter) this.first;
                SimpleTooltip simpleTooltip = (SimpleTooltip) this.second;
                Intrinsics.checkNotNullParameter(productsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(simpleTooltip, "$simpleTooltip");
                // Tells the adapter's listener to update stock before the tooltip that offered the
                // action is dismissed.
                productsAdapter.listener.updateStockWhenAddingProduct();
                simpleTooltip.dismiss();
                return;
            case 6:
                ProductsFragment productsFragment = (ProductsFragment) this.first;
                Dialog dialog = (Dialog) this.second;
                int defaultFlag = ProductsFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(productsFragment, "this$0");
                // Sets the loading flag in the store session before launching the stock update, so
                // the loading state is already on when the launched screen returns.
                StoreSession settingsViewModel = productsFragment.getSettingsViewModel();
                // The key comes from the same session object, so the value is written to the slot
                // that session watches for loading.
                settingsViewModel.put(settingsViewModel.loadingState, Boolean.TRUE);
                productsFragment.stockUpdateLauncher.launch(null, null);
                dialog.dismiss();
                return;
            case 7:
                AddOnEditAdapter addOnAdapter = (AddOnEditAdapter) this.first;
                AddOn addOn = (AddOn) this.second;
                Intrinsics.checkNotNullParameter(addOnAdapter, "this$0");
                Intrinsics.checkNotNullParameter(addOn, "$addOn");
                // Logs the delete tap before the list is changed.
                AnalyticsTracker2.instance.logSimpleEvent("addon_tap_delete_category");
                // remove drops the first element equal to this add-on; if none is equal, the list
                // stays the same but the redraw and callback below still run.
                addOnAdapter.addOns.remove(addOn);
                addOnAdapter.notifyDataSetChanged();
                // The listener is called after the redraw, so whoever it tells reads the shortened
                // list.
                addOnAdapter.listener.onAddOnsChanged();
                return;
            case 8:
                // Validates the wholesale price rows and either marks errors in the adapter or
                // writes the rows into the product and finishes with it as the result. All three
                // scans run in full before any branch is chosen.
                Iterable filledPrices = (List) this.first;
                ProductPricesActivity pricesActivity = (ProductPricesActivity) this.second;
                int pricesDefault = ProductPricesActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(filledPrices, "$filledPrices");
                Intrinsics.checkNotNullParameter(pricesActivity, "this$0");
                // A row counts as missing a price when its price is null or truncates to zero.
                ArrayList missingPrices = new ArrayList();
                for (Object item : filledPrices) {
                    WholesalePrice wholesale = (WholesalePrice) item;
                    boolean missing;
                    if (wholesale.getPrice() != null) {
                        Double itemPrice = wholesale.getPrice();
                        // The cast to long truncates: a price of 0.5 becomes 0 and counts as
                        // missing, while 1.0 does not.
                        missing = itemPrice != null && (long) itemPrice.doubleValue() == 0L;
                    } else {
                        missing = true;
                    }
                    if (missing) {
                        missingPrices.add(item);
                    }
                }
                // Only a minimum quantity of exactly 0 counts here; a null quantity is not
                // collected.
                ArrayList zeroQuantities = new ArrayList();
                for (Object item : filledPrices) {
                    Integer itemQuantity = ((WholesalePrice) item).getMinQuantity();
                    if (itemQuantity != null && itemQuantity.intValue() == 0) {
                        zeroQuantities.add(item);
                    }
                }
                // Tracks quantities already seen. With quantities 5, 10 and 5, the third row sets
                // duplicateQuantity; null quantities are skipped.
                ArrayList seenQuantities = new ArrayList();
                boolean aboveProductPrice = false;
                boolean duplicateQuantity = false;
                for (WholesalePrice entry : (Iterable<WholesalePrice>) filledPrices) {
                    if (entry.getPrice() != null) {
                        Double entryPrice = entry.getPrice();
                        Intrinsics.checkNotNull(entryPrice);
                        double priceValue = entryPrice.doubleValue();
                        Products product = pricesActivity.product;
                        // The product is read the Kotlin lateinit way: a null means it was never
                        // set, and this throws instead of comparing against nothing.
                        if (product == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("product");
                            throw null;
                        }
                        // Compares against the product's unit price; a tier of 12000.0 on a
                        // product priced 10000 sets the flag.
                        if (priceValue > product.getPrice()) {
                            aboveProductPrice = true;
                        }
                    }
                    Number minQuantity = entry.getMinQuantity();
                    if (minQuantity != null) {
                        int intValue = minQuantity.intValue();
                        if (seenQuantities.contains(Integer.valueOf(intValue))) {
                            duplicateQuantity = true;
                        } else {
                            seenQuantities.add(Integer.valueOf(intValue));
                        }
                    }
                }
                // The checks run in a fixed priority: missing price, zero quantity, duplicate
                // quantity, price above unit price. Only the first failure found is shown, and
                // each earlier branch returns before a later one is looked at.
                if (!missingPrices.isEmpty()) {
                    WholesalePriceAdapter missingAdapter = pricesActivity.pricesAdapter;
                    if (missingAdapter != null) {
                        missingAdapter.setMinPriceRequired(true);
                        missingAdapter.notifyDataSetChanged();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("pricesAdapter");
                    throw null;
                } else if (!zeroQuantities.isEmpty()) {
                    WholesalePriceAdapter quantityAdapter = pricesActivity.pricesAdapter;
                    if (quantityAdapter != null) {
                        quantityAdapter.setQuantityLocked(true);
                        quantityAdapter.notifyDataSetChanged();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("pricesAdapter");
                    throw null;
                } else if (duplicateQuantity) {
                    // A duplicate quantity only shows a short toast; the adapter gets no error
                    // flag.
                    Toast.makeText(pricesActivity, "Harga harus sesuai dengan jumlah Min. Pembelian.", Toast.LENGTH_SHORT).show();
                } else if (aboveProductPrice) {
                    WholesalePriceAdapter limitAdapter = pricesActivity.pricesAdapter;
                    if (limitAdapter != null) {
                        Products limitProduct = pricesActivity.product;
                        if (limitProduct == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("product");
                            throw null;
                        }
                        // The adapter is handed the unit price before the limit flag is turned on,
                        // so the rows it redraws can be checked against that price.
                        limitAdapter.updatePrices(limitProduct.getPrice());
                        WholesalePriceAdapter refreshedAdapter = pricesActivity.pricesAdapter;
                        if (refreshedAdapter != null) {
                            refreshedAdapter.setPriceLimitEnabled(true);
                            refreshedAdapter.notifyDataSetChanged();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("pricesAdapter");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("pricesAdapter");
                    throw null;
                } else {
                    // Every check passed. Because a null price counts as missing, every row here
                    // has a non-null price, though its minimum quantity may still be null.
                    Products checkedProduct = pricesActivity.product;
                    if (checkedProduct == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("product");
                        throw null;
                    }
                    if (checkedProduct.getWholesalePrices() == null) {
                        Products initProduct = pricesActivity.product;
                        if (initProduct == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("product");
                            throw null;
                        }
                        // The third and fourth arguments are the defaults: no automatic fill-up, a
                        // flat discount. This branch runs only when the product has no wholesale
                        // prices yet, so the setters below have an object to write to.
                        initProduct.setWholesalePrices(new WholesalePrices(Boolean.TRUE, new ArrayList(), Boolean.FALSE, DiscountType.FLAT));
                    }
                    // sortedWith returns a new list, so the caller's filledPrices keeps its order;
                    // the sorted copy is what gets saved.
                    Iterable sortedPrices = CollectionsKt.sortedWith(filledPrices, new WholesalePriceComparator<>());
                    Products enableProduct = pricesActivity.product;
                    if (enableProduct == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("product");
                        throw null;
                    }
                    // Each setter goes through the product again and skips the call if wholesale
                    // prices are absent; after the block above they are present.
                    WholesalePrices wholesalePrices = enableProduct.getWholesalePrices();
                    if (wholesalePrices != null) {
                        wholesalePrices.setEnable(Boolean.TRUE);
                    }
                    Products pricesProduct = pricesActivity.product;
                    if (pricesProduct == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("product");
                        throw null;
                    }
                    WholesalePrices pricesToSet = pricesProduct.getWholesalePrices();
                    if (pricesToSet != null) {
                        pricesToSet.setPrices(kotlin.jvm.internal.TypeIntrinsics.asMutableList(sortedPrices));
                    }
                    Products discountProduct = pricesActivity.product;
                    if (discountProduct == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("product");
                        throw null;
                    }
                    WholesalePrices discountPrices = discountProduct.getWholesalePrices();
                    if (discountPrices != null) {
                        discountPrices.setDiscountType(pricesActivity.discountType);
                    }
                    Products fillUpProduct = pricesActivity.product;
                    if (fillUpProduct == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("product");
                        throw null;
                    }
                    WholesalePrices fillUpPrices = fillUpProduct.getWholesalePrices();
                    if (fillUpPrices != null) {
                        // Automatic fill-up is copied from the activity's wholesaleEnabled flag,
                        // and the analytics type below depends on it.
                        fillUpPrices.setAutomaticFillUpAllowed(Boolean.valueOf(pricesActivity.wholesaleEnabled));
                    }
                    // Builds two lists for analytics in sorted order. Quantities skip null values,
                    // so the two lists can differ in length.
                    ArrayList quantities = new ArrayList();
                    ArrayList prices = new ArrayList();
                    for (WholesalePrice wholesalePrice : (Iterable<WholesalePrice>) sortedPrices) {
                        if (wholesalePrice.getMinQuantity() != null) {
                            Integer quantity = wholesalePrice.getMinQuantity();
                            Intrinsics.checkNotNull(quantity);
                            quantities.add(quantity);
                        }
                        if (wholesalePrice.getPrice() != null) {
                            Double amount = wholesalePrice.getPrice();
                            Intrinsics.checkNotNull(amount);
                            prices.add(amount);
                        }
                    }
                    Products typeProduct = pricesActivity.product;
                    if (typeProduct == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("product");
                        throw null;
                    }
                    WholesalePrices typePrices = typeProduct.getWholesalePrices();
                    String wholesaleType = null;
                    // The type is "manual" when fill-up is off, since Boolean.valueOf(false)
                    // equals Boolean.FALSE. Otherwise it is the discount type's name in lower
                    // case, for example FLAT becomes "flat". It stays null when neither applies.
                    if (typePrices != null ? Intrinsics.areEqual(typePrices.isAutomaticFillUpAllowed(), Boolean.FALSE) : false) {
                        wholesaleType = "manual";
                    } else {
                        Products nameProduct = pricesActivity.product;
                        if (nameProduct == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("product");
                            throw null;
                        }
                        WholesalePrices namePrices = nameProduct.getWholesalePrices();
                        if (namePrices != null) {
                            DiscountType discountType = namePrices.getDiscountType();
                            if (discountType != null) {
                                String name = discountType.name();
                                if (name != null) {
                                    String lowerCase = name.toLowerCase();
                                    Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
                                    wholesaleType = lowerCase;
                                }
                            }
                        }
                    }
                    Products priceProduct = pricesActivity.product;
                    if (priceProduct == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("product");
                        throw null;
                    }
                    long pricePerPcs = priceProduct.getPrice();
                    Products discountedProduct = pricesActivity.product;
                    if (discountedProduct == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("product");
                        throw null;
                    }
                    long priceDiscounted = discountedProduct.getPriceDiscounted();
                    // The count is the number of rows with a minimum quantity, not the number of
                    // rows saved.
                    int size = quantities.size();
                    AnalyticsTracker2.EventParams saveParams = new AnalyticsTracker2.EventParams();
                    try {
                        // lets the checked JSONException be caught around put()
                        if (false) {
                            throw (JSONException) null;
                        }
                        saveParams.put("price_per_pcs", pricePerPcs);
                        saveParams.put("price_discounted", priceDiscounted);
                        saveParams.put("min_purchase_quantities", quantities);
                        saveParams.put("wholesale_prices", prices);
                        saveParams.put("wholesale_price_count", size);
                        saveParams.put("wholesale_type", wholesaleType);
                    } catch (JSONException ignored) {
                    }
                    AnalyticsTracker2.instance.logEvent("wholesale_price_tap_save", saveParams);
                    // Returns the updated product to the caller under the "product" key with
                    // RESULT_OK and then finishes, so the caller receives the sorted tiers and
                    // settings written above.
                    Intent resultIntent = new Intent();
                    kotlin.Pair[] extras = new kotlin.Pair[1];
                    Products resultProduct = pricesActivity.product;
                    if (resultProduct == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("product");
                        throw null;
                    }
                    extras[0] = new kotlin.Pair<>("product", resultProduct);
                    resultIntent.putExtras(androidx.core.os.BundleKt.bundleOf(extras));
                    pricesActivity.setResult(Activity.RESULT_OK, resultIntent);
                    pricesActivity.finish();
                    return;
                }
                // Only the duplicate-quantity branch reaches this line, so the activity stays open
                // for the user to correct the rows.
                return;
            case 9:
                final ProductUnitAdapter unitAdapter = (ProductUnitAdapter) this.first;
                final ProductUnitData dataModel = (ProductUnitData) this.second;
                Intrinsics.checkNotNullParameter(unitAdapter, "this$0");
                Intrinsics.checkNotNullParameter(dataModel, "$dataModel");
                // Forwards the tapped unit's data to the adapter's listener; the adapter keeps no
                // selection of its own here.
                unitAdapter.listener.onUnitClicked(dataModel);
                return;
            case 10:
                kotlin.jvm.internal.Ref.ObjectRef dialogRef = (kotlin.jvm.internal.Ref.ObjectRef) this.first;
                WithdrawalFragment withdrawalFragment = (WithdrawalFragment) this.second;
                int withdrawalDefault = WithdrawalFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dialogRef, "$dialog");
                Intrinsics.checkNotNullParameter(withdrawalFragment, "this$0");
                // The dialog is read from the Ref when clicked, not when built, so a dialog
                // assigned after this listener was created is still found; a null element is
                // skipped.
                Dialog shownDialog = (Dialog) dialogRef.element;
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
                // If the fragment is no longer attached, it has no context and nothing is opened,
                // though the dialog has already been dismissed.
                Context fragmentContext = withdrawalFragment.getContext();
                if (fragmentContext == null) {
                    return;
                }
                // Opens the contact link with the "withdrawal" topic and leaves the last two
                // arguments null.
                GeneralUtilsKt.openContactLink(fragmentContext, "withdrawal", null, null);
                return;
            case 11:
                Context webContext = (Context) this.first;
                androidx.appcompat.app.AlertDialog webDialog = (androidx.appcompat.app.AlertDialog) this.second;
                Intrinsics.checkNotNullParameter(webContext, "$context");
                Intrinsics.checkNotNullParameter(webDialog, "$dialog");
                // Logs the tap before leaving the app so the event is recorded even if the browser
                // takes over.
                AnalyticsTracker2.instance.logSimpleEvent("account_web_version_tap_link");
                Uri webUri = Uri.parse("https://web.storefront.example/");
                Intrinsics.checkNotNullExpressionValue(webUri, "parse(url)");
                // mask 4 leaves the third argument at its default
                GeneralUtilsKt.openInBrowser(webContext, webUri, false);
                // The dialog is dismissed after the browser call, so it closes whether or not a
                // browser opened.
                webDialog.dismiss();
                return;
            case 12:
                DialogInterface.OnClickListener onPositiveButtonClick = (DialogInterface.OnClickListener) this.first;
                kotlin.jvm.internal.Ref.ObjectRef dialogInterfaceRef = (kotlin.jvm.internal.Ref.ObjectRef) this.second;
                Intrinsics.checkNotNullParameter(dialogInterfaceRef, "$dialogInterface");
                // A null positive-button listener is allowed and makes the click do nothing.
                if (onPositiveButtonClick == null) {
                    return;
                }
                // Passes -1, the value of DialogInterface.BUTTON_POSITIVE, together with the
                // dialog read from the Ref when clicked, so the listener behaves as if the
                // dialog's own positive button had been pressed.
                onPositiveButtonClick.onClick((DialogInterface) dialogInterfaceRef.element, -1);
                return;
            case 13:
                WindowManager windowManager = (WindowManager) this.first;
                View background = (View) this.second;
                // A null window manager is allowed; the view is then left in place.
                if (windowManager == null) {
                    return;
                }
                // removeViewImmediate detaches the view from the window at once, before this click
                // handler returns.
                windowManager.removeViewImmediate(background);
                return;
            case 17:
                AttachmentMessageViewHolder attachmentHolder = (AttachmentMessageViewHolder) this.first;
                // Passes the holder's session, message, action icon and the captured listener to
                // its own handleFileStatus, with a new MessageRebindCallback built on the same
                // holder.
                attachmentHolder.handleFileStatus(attachmentHolder.session, attachmentHolder.message, attachmentHolder.actionIcon, (ImageLoaderListener) this.second, new MessageRebindCallback(attachmentHolder));
                return;
            case 18:
                AttachmentMessageViewHolder savedHolder = (AttachmentMessageViewHolder) this.first;
                File savedFile = (File) this.second;
                // The listener is read from the holder when clicked, so a listener set after
                // binding is used; if none is set, the saved file is ignored.
                ImageLoaderListener fileListener = savedHolder.listener;
                if (fileListener != null) {
                    fileListener.onFileSaved(savedFile);
                }
                return;
            case 19:
                AudioMessageViewHolder audioHolder = (AudioMessageViewHolder) this.first;
                // Same path as the attachment case, but passes the audio holder's conversation,
                // message and cancel icon.
                audioHolder.handleFileStatus(audioHolder.conversation, audioHolder.message, audioHolder.cancelIcon, (ImageLoaderListener) this.second, new MessageRebindCallback(audioHolder));
                return;
            case 20:
                ImageMessageHolder imageHolder = (ImageMessageHolder) this.first;
                // Same path again, passing the image holder's current chat, current message and
                // action icon.
                imageHolder.handleFileStatus(imageHolder.currentChat, imageHolder.currentMessage, imageHolder.actionIcon, (ImageLoaderListener) this.second, new MessageRebindCallback(imageHolder));
                return;
            case 14:
                InputStateHolder stateHolder = (InputStateHolder) this.first;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.second;
                Intrinsics.checkNotNullParameter(stateHolder, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // Toggles single selection in the list. If items is null, the click changes
                // neither the selection nor any row.
                if (stateHolder.items != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    int previousPosition = stateHolder.selectedPosition;
                    stateHolder.selectedPosition = adapterPosition;
                    // Clicking the selected row again clears the selection. With 2 selected,
                    // clicking 5 selects 5 and redraws rows 5 and 2; clicking 5 again sets the
                    // selection to -1 and redraws row 5.
                    if (previousPosition == adapterPosition) {
                        stateHolder.selectedPosition = -1;
                    }
                    // A holder with no adapter position (-1) triggers no redraw.
                    if (adapterPosition != -1) {
                        stateHolder.notifyItemChanged(adapterPosition);
                        if (previousPosition != -1) {
                            stateHolder.notifyItemChanged(previousPosition);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Each constructor stores its caseId and the two objects that case casts in onClick. Java
     * picks the constructor by the static types of both arguments.
     */
    public OrderItemsList(Context context, OrdersModel ordersModel) {
        this.caseId = 0;
        this.first = context;
        this.second = ordersModel;
    }

    public OrderItemsList(OrderDetailScreen orderDetailScreen, String str) {
        this.caseId = 1;
        this.first = orderDetailScreen;
        this.second = str;
    }

    public OrderItemsList(ConstraintLayout constraintLayout, LockedPaymentHistoryAdapter.LockedItemViewHolder lockedItemViewHolder) {
        this.caseId = 2;
        this.first = constraintLayout;
        this.second = lockedItemViewHolder;
    }

    public OrderItemsList(LockedPaymentHistoryAdapter lockedPaymentHistoryAdapter, TransactionHistoryDataItem transactionHistoryDataItem) {
        this.caseId = 3;
        this.first = lockedPaymentHistoryAdapter;
        this.second = transactionHistoryDataItem;
    }

    public OrderItemsList(FilterBottomSheetFragment filterBottomSheetFragment, ProductViewModel productViewModel) {
        this.caseId = 4;
        this.first = filterBottomSheetFragment;
        this.second = productViewModel;
    }

    public OrderItemsList(ProductsAdapter productsAdapter, SimpleTooltip simpleTooltip) {
        this.caseId = 5;
        this.first = productsAdapter;
        this.second = simpleTooltip;
    }

    public OrderItemsList(ProductsFragment productsFragment, Dialog dialog) {
        this.caseId = 6;
        this.first = productsFragment;
        this.second = dialog;
    }

    public OrderItemsList(AddOnEditAdapter addOnEditAdapter, AddOn addOn) {
        this.caseId = 7;
        this.first = addOnEditAdapter;
        this.second = addOn;
    }

    /**
     * The list is stored as given, not copied, so rows edited before the click are the ones
     * validated.
     */
    public OrderItemsList(List list, ProductPricesActivity productPricesActivity) {
        this.caseId = 8;
        this.first = list;
        this.second = productPricesActivity;
    }

    public OrderItemsList(ProductUnitAdapter productUnitAdapter, ProductUnitData productUnitData) {
        this.caseId = 9;
        this.first = productUnitAdapter;
        this.second = productUnitData;
    }

    public OrderItemsList(kotlin.jvm.internal.Ref.ObjectRef dialogRef, WithdrawalFragment withdrawalFragment) {
        this.caseId = 10;
        this.first = dialogRef;
        this.second = withdrawalFragment;
    }

    /**
     * Shares its first parameter type with the case 0 constructor; the AlertDialog argument is
     * what selects case 11.
     */
    public OrderItemsList(Context context, androidx.appcompat.app.AlertDialog dialog) {
        this.caseId = 11;
        this.first = context;
        this.second = dialog;
    }

    /**
     * The listener may be null, and case 12 checks for that. The Ref may be filled in after
     * construction, because it is read only on click.
     */
    public OrderItemsList(DialogInterface.OnClickListener onClickListener, kotlin.jvm.internal.Ref.ObjectRef dialogInterfaceRef) {
        this.caseId = 12;
        this.first = onClickListener;
        this.second = dialogInterfaceRef;
    }

    /**
     * Both arguments are stored as given; case 13 accepts a null window manager.
     */
    public OrderItemsList(WindowManager windowManager, View view) {
        this.caseId = 13;
        this.first = windowManager;
        this.second = view;
    }

    public OrderItemsList(InputStateHolder inputStateHolder, RecyclerView.ViewHolder viewHolder) {
        this.caseId = 14;
        this.first = inputStateHolder;
        this.second = viewHolder;
    }

    public OrderItemsList(AttachmentMessageViewHolder attachmentMessageViewHolder, ImageLoaderListener imageLoaderListener) {
        this.caseId = 17;
        this.first = attachmentMessageViewHolder;
        this.second = imageLoaderListener;
    }

    public OrderItemsList(AttachmentMessageViewHolder attachmentMessageViewHolder, File file) {
        this.caseId = 18;
        this.first = attachmentMessageViewHolder;
        this.second = file;
    }

    public OrderItemsList(AudioMessageViewHolder audioMessageViewHolder, ImageLoaderListener imageLoaderListener) {
        this.caseId = 19;
        this.first = audioMessageViewHolder;
        this.second = imageLoaderListener;
    }

    public OrderItemsList(ImageMessageHolder imageMessageHolder, ImageLoaderListener imageLoaderListener) {
        this.caseId = 20;
        this.first = imageMessageHolder;
        this.second = imageLoaderListener;
    }
}

/*
 * Reacts to two kinds of LiveData updates from the buyer-order detail screen, and caseId, fixed at
 * construction, picks which one. With caseId 0 it receives a map from product id to quantity. It
 * looks up each product in the view model's product list and sums the line prices. It enables the
 * save button only when that sum is positive and, if inventory is tracked, no line exceeds stock.
 * With any other caseId it receives a UiState: on Idle it reads the current order request, logs an
 * order-placed analytics event and opens the invoice screen; on Error it resets the save button
 * and shows a toast.
 */
package app.buyerorder;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import com.github.razir.progressbutton.DrawableButtonExtensionsKt;
import com.tokoko.and.R;
import com.seldeno.android.models.PaymentMethod;
import com.seldeno.android.models.Products;
import com.seldeno.android.models.WholesalePrice;
import com.seldeno.android.models.WholesalePrices;
import com.seldeno.android.ui.create_buyer_order.CreateBuyerOrderDetailActivity;
import com.seldeno.android.ui.create_buyer_order.ui.CreateBuyerOrderRequestBody;
import com.seldeno.android.ui.create_buyer_order.ui.Item;
import com.seldeno.android.ui.create_buyer_order.ui.Product;
import com.seldeno.android.ui.invoice.OrderInvoiceActivity;
import com.seldeno.android.utils.ExtensionKt;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONException;

import app.analytics.AnalyticsTracker2;
import logging.Logger;
import app.seller.ProductPricingKt;
import app.ui.listeners.UiState;

/**
 * Case 0 observes the selected product quantities and updates the total;
 * any other case observes the state of placing the order.
 */
public final class BuyerOrderObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 for quantity-map updates, any other value for order-state
     * updates.
     */
    public final int caseId;
    /**
     * Owning screen; every branch reads or writes its view model, session, binding and fields
     * directly.
     */
    public final CreateBuyerOrderDetailActivity activity;

    public BuyerOrderObserver(CreateBuyerOrderDetailActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // The cast of value depends on this switch, so each observer must be registered on
        // LiveData whose value type matches its caseId, or the cast throws ClassCastException.
        switch (this.caseId) {
            case 0: {
                CreateBuyerOrderDetailActivity activity = this.activity;
                // A null map skips the loop and leaves total at 0, which disables the save button.
                Map<?, ?> quantities = (HashMap<?, ?>) value;
                boolean outOfStock = false;
                long total = 0L;
                if (quantities != null) {
                    for (Map.Entry<?, ?> entry : quantities.entrySet()) {
                        String productId = (String) entry.getKey();
                        int quantity = ((Number) entry.getValue()).intValue();
                        // The product list is read again for each entry and searched linearly. An
                        // id with no matching product adds nothing to total.
                        List<Products> productList = activity.getViewModel().getProducts().getValue();
                        Products product = null;
                        if (productList != null) {
                            for (Products candidate : productList) {
                                if (Intrinsics.areEqual(candidate.getProductId(), productId)) {
                                    product = candidate;
                                    break;
                                }
                            }
                        }
                        if (product != null) {
                            // A null result from totalPrice counts as 0. For example, if it
                            // returns 20000 for one entry and 5000 for another, total becomes
                            // 25000.
                            Long price = ProductPricingKt.totalPrice(product, quantity, product);
                            total += price != null ? price : 0L;
                        }
                        // Stock is compared only when the session has inventory enabled. A missing
                        // product or null stock counts as 0.0, so any positive quantity for it
                        // marks the order out of stock; stock 1.5 with quantity 2 also sets
                        // outOfStock.
                        if (activity.session.getValue().isInventoryEnabled()) {
                            Double stock = product != null ? product.getStock() : null;
                            if ((stock != null ? stock : 0.0) < quantity) {
                                outOfStock = true;
                            }
                        }
                    }
                }
                // The activity keeps the latest sum in totalAmount. The button needs both a
                // positive total and no stock shortfall, and the label shows the total through
                // formatRupiah.
                activity.totalAmount = total;
                ((AppCompatTextView) activity.binding.saveButton).setEnabled(total > 0L && !outOfStock);
                ((AppCompatTextView) activity.binding.totalAmountText).setText(ExtensionKt.formatRupiah(total, true));
                return;
            }
            default: {
                CreateBuyerOrderDetailActivity activity = this.activity;
                UiState state = (UiState) value;
                // Idle is the state this branch treats as a placed order; states other than Idle
                // and Error fall through and do nothing.
                if (state instanceof UiState.Idle) {
                    CreateBuyerOrderRequestBody paymentBody = activity.getViewModel().getOrderRequest().getValue();
                    // True only when the request's payment method string equals the name of
                    // PaymentMethod.PAYMENT; a null request or method gives false.
                    boolean isTokokoPayment = Intrinsics.areEqual(paymentBody != null ? paymentBody.getPaymentMethod() : null, PaymentMethod.PAYMENT.name());

                    CreateBuyerOrderRequestBody addOnBody = activity.getViewModel().getOrderRequest().getValue();
                    List<Item> addOnItems = addOnBody != null ? addOnBody.getItemList() : null;
                    boolean hasAddOn = false;
                    if (addOnItems != null) {
                        // Once hasAddOn becomes true, the remaining items are still iterated but
                        // no longer tested, so the flag means at least one item has a non-empty
                        // selected add-on collection.
                        for (Item item : addOnItems) {
                            if (!hasAddOn) {
                                Product product = item.getProduct();
                                Collection<?> selectedAddOns = product != null ? product.getSelectedAddOns() : null;
                                hasAddOn = !(selectedAddOns == null || selectedAddOns.isEmpty());
                            }
                        }
                    }

                    CreateBuyerOrderRequestBody wholesaleBody = activity.getViewModel().getOrderRequest().getValue();
                    List<Item> wholesaleItems = wholesaleBody != null ? wholesaleBody.getItemList() : null;
                    boolean isWholesalePrice = false;
                    if (wholesaleItems != null) {
                        for (Item item : wholesaleItems) {
                            if (!isWholesalePrice) {
                                Product product = item.getProduct();
                                WholesalePrices wholesalePrices = product != null ? product.getWholesalePrices() : null;
                                List<WholesalePrice> prices = wholesalePrices != null ? wholesalePrices.getPrices() : null;
                                WholesalePrice matchingPrice = null;
                                if (prices != null) {
                                    // Last tier whose minimum quantity the order count reaches
                                    ListIterator<WholesalePrice> listIterator = prices.listIterator(prices.size());
                                    while (listIterator.hasPrevious()) {
                                        WholesalePrice price = listIterator.previous();
                                        // A tier with a null minimum, or an item with a null order
                                        // count, never matches. With tiers listed as minimum 1, 10
                                        // and 50 and an order count of 12, the backward walk
                                        // rejects 50 and stops at 10.
                                        if (price.getMinQuantity() != null && item.getOrderCount() != null
                                                && price.getMinQuantity() <= item.getOrderCount()) {
                                            matchingPrice = price;
                                            break;
                                        }
                                    }
                                }
                                // An item counts as wholesale as soon as any tier's minimum is
                                // reached, and further items are not examined after that.
                                if (matchingPrice != null) {
                                    isWholesalePrice = true;
                                }
                            }
                        }
                    }

                    // gmv and order_value below both come from getTotalPayableAmount, so they
                    // carry the same number; a missing request or amount gives 0.
                    CreateBuyerOrderRequestBody gmvBody = activity.getViewModel().getOrderRequest().getValue();
                    Long gmvAmount = gmvBody != null ? gmvBody.getTotalPayableAmount() : null;
                    long gmv = gmvAmount != null ? gmvAmount : 0L;

                    CreateBuyerOrderRequestBody sizeBody = activity.getViewModel().getOrderRequest().getValue();
                    ArrayList<Item> sizeItems = sizeBody != null ? sizeBody.getItemList() : null;
                    // Counts line items, not units; the unit total comes from getProductTotalQty
                    // below.
                    int productCount = sizeItems != null ? sizeItems.size() : 0;

                    CreateBuyerOrderRequestBody quantityBody = activity.getViewModel().getOrderRequest().getValue();
                    Integer productTotalQty = quantityBody != null ? quantityBody.getProductTotalQty() : null;
                    int quantity = productTotalQty != null ? productTotalQty : 0;

                    // Null string values are replaced with an empty string so every analytics
                    // property holds a string rather than null.
                    String storeLink = activity.getViewModel().store.getStoreLink();
                    if (storeLink == null) {
                        storeLink = "";
                    }

                    CreateBuyerOrderRequestBody orderIdBody = activity.getViewModel().getOrderRequest().getValue();
                    String orderId = orderIdBody != null ? orderIdBody.getOrderId() : null;
                    if (orderId == null) {
                        orderId = "";
                    }

                    CreateBuyerOrderRequestBody deliveryCostBody = activity.getViewModel().getOrderRequest().getValue();
                    Long deliveryCost = deliveryCostBody != null ? deliveryCostBody.getDeliveryCost() : null;
                    long deliveryFee = deliveryCost != null ? deliveryCost : 0L;

                    CreateBuyerOrderRequestBody deliveryTypeBody = activity.getViewModel().getOrderRequest().getValue();
                    String deliveryType = deliveryTypeBody != null ? deliveryTypeBody.getDeliveryType() : null;
                    if (deliveryType == null) {
                        deliveryType = "";
                    }

                    CreateBuyerOrderRequestBody paymentMethodBody = activity.getViewModel().getOrderRequest().getValue();
                    String paymentMethod = paymentMethodBody != null ? paymentMethodBody.getPaymentMethod() : null;
                    if (paymentMethod == null) {
                        paymentMethod = "";
                    }

                    // Joins the product types with commas, with no prefix or postfix and no limit
                    // (-1), so types food and drink become "food,drink".
                    String productTypes = CollectionsKt.joinToString(activity.getViewModel().productTypes, ",", "", "", -1, "...", null);

                    CreateBuyerOrderRequestBody phoneBody = activity.getViewModel().getOrderRequest().getValue();
                    String phone = phoneBody != null ? phoneBody.getPhone() : null;
                    if (phone == null) {
                        phone = "";
                    }

                    CreateBuyerOrderRequestBody discountBody = activity.getViewModel().getOrderRequest().getValue();
                    Long discountAmount = discountBody != null ? discountBody.getDiscountAmount() : null;
                    long discountValue = discountAmount != null ? discountAmount : 0L;

                    CreateBuyerOrderRequestBody orderValueBody = activity.getViewModel().getOrderRequest().getValue();
                    Long totalPayableAmount = orderValueBody != null ? orderValueBody.getTotalPayableAmount() : null;
                    long orderValue = totalPayableAmount != null ? totalPayableAmount : 0L;

                    boolean fromTokokoKeyboard = activity.fromTokokoKeyboard;
                    String dataSource = activity.getViewModel().getSourceName().getValue();
                    String buyerDataSource = dataSource == null ? "" : dataSource;

                    // A JSONException from put skips only the keys after the failing one. It is
                    // caught and logged, and the event is still sent with whatever was already
                    // put.
                    AnalyticsTracker2.EventParams properties = new AnalyticsTracker2.EventParams();
                    try {
                        // put() may throw JSONException without declaring it
                        if (false) {
                            throw (JSONException) null;
                        }
                        properties.put("No_of_Products", productCount);
                        properties.put("store_url", storeLink);
                        properties.put("quantity", quantity);
                        properties.put("order_id", orderId);
                        properties.put("delivery_fee", deliveryFee);
                        properties.put("delivery_method", deliveryType);
                        properties.put("payment_method", paymentMethod);
                        properties.put("product_type", productTypes);
                        properties.put("buyer_phone_number", phone);
                        properties.put("discount_value", discountValue);
                        properties.put("order_value", orderValue);
                        properties.put("gmv", gmv);
                        properties.put("from_tokoko_keyboard", fromTokokoKeyboard);
                        properties.put("is_tokoko_payment", isTokokoPayment);
                        properties.put("has_add_on", hasAddOn);
                        properties.put("is_wholesale_price", isWholesalePrice);
                        properties.put("buyer_data_source", buyerDataSource);
                    } catch (JSONException e) {
                        Logger.INSTANCE.error(e);
                    }
                    // The event is logged before navigation, so it is sent even though the screen
                    // finishes right after.
                    AnalyticsTracker2.instance.logEvent("pos_order_placed", properties);

                    CreateBuyerOrderRequestBody invoiceBody = activity.getViewModel().getOrderRequest().getValue();
                    String invoiceOrderId = invoiceBody != null ? invoiceBody.getOrderId() : null;
                    // The invoice screen gets the raw order id, which can be null here, unlike the
                    // empty-string fallback used for analytics. It also receives a flag asking it
                    // to show success.
                    Intent intent = new Intent(activity, OrderInvoiceActivity.class);
                    intent.putExtra("order_id", invoiceOrderId);
                    intent.putExtra("show_success", true);
                    activity.startActivity(intent);
                    // finish closes this screen after the invoice screen starts, so going back
                    // does not return to the submitted form.
                    activity.finish();
                    // Replaces the progress indicator on the save button with its saved label; the
                    // null check skips this when the binding has no button.
                    TextView saveButton = (AppCompatTextView) activity.binding.saveButton;
                    if (saveButton != null) {
                        DrawableButtonExtensionsKt.hideProgress(saveButton, saveButton.getContext().getString(R.string.save));
                    }
                    // The same TRUE value is written in the Error branch as well.
                    activity.getViewModel().isLoadingData.setValue(Boolean.TRUE);
                } else if (state instanceof UiState.Error) {
                    TextView saveButton = (AppCompatTextView) activity.binding.saveButton;
                    if (saveButton != null) {
                        DrawableButtonExtensionsKt.hideProgress(saveButton, saveButton.getContext().getString(R.string.save));
                    }
                    activity.getViewModel().isLoadingData.setValue(Boolean.TRUE);
                    Object error = ((UiState.Error) state).getMessage();
                    // A null message becomes empty and shows the generic toast. Any other object
                    // is shown through String.valueOf, including one whose text is empty, which
                    // also falls back to the generic text.
                    String message = error != null ? String.valueOf(error) : "";
                    if (message.length() > 0) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "Some Unknown Error Occurred", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
        }
    }
}

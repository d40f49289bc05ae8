/*
 * Dispatches a click on the order detail screen to one of several actions, chosen by the actionId
 * given at construction. Most branches first gather figures from the order and the screen, such as
 * total price, product and quantity counts, delivery fee and complaint fields. They log an
 * analytics event with those figures and then act: open a contact link, show a dialog, send a
 * prefilled message, start the complaint rejection activity, or change order or complaint status
 * through the screen's view models. The screen's viewModel, orderDetailViewModel, binding and
 * complaintViewModel are read when the click happens, so a branch that uses one needs it already
 * set, or a Kotlin UninitializedPropertyAccessException is thrown.
 */
package app.orders;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsTracker2;
import app.order.helpers.OrderUtils;
import app.complaints.ComplaintsViewModel;
import databinding.OrderDetailBinding;
import changeorderawb.ChangeOrderAwbDialog;
import com.tokoko.and.R;
import com.seldeno.android.models.ComplaintStatus;
import com.seldeno.android.models.OrderComplaint;
import com.seldeno.android.models.OrderProducts;
import com.seldeno.android.models.OrderShipment;
import com.seldeno.android.models.OrderStatus;
import com.seldeno.android.models.OrdersModel;
import com.seldeno.android.models.PaymentMethod;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.models.UserModel;
import com.seldeno.android.ui.orders.OrderDetailScreen;
import com.seldeno.android.ui.customer_complaints.ComplaintRejectionActivity;
import com.seldeno.android.utils.ExtensionKt;
import com.seldeno.android.utils.GeneralUtilsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import logging.Logger;

import java.util.Iterator;

import org.json.JSONException;

/**
 * Holds one order, its screen and an action id. All three fields are final, so the action a
 * listener performs is fixed when it is created.
 */
public final class OrderActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. 0 opens a contact link for the order, 1 to 3 show the order
     * action dialog, 4 runs the main order action, 5 reminds the buyer or starts cancelling, and 6
     * rejects a complaint. Any other value, negative ones included, completes the complaint as
     * replaced.
     */
    public final int actionId;
    public final OrdersModel order;
    public final OrderDetailScreen detailScreen;

    /**
     * Runs the branch chosen by actionId. The view argument is never read, so the listener behaves
     * the same whichever view it is set on.
     */
    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                OrderDetailScreen detailScreen = this.detailScreen;
                OrdersModel order = this.order;
                int requestCode = OrderDetailScreen.REQUEST_CODE;
                // Throws before any analytics or UI work if the screen or order is null.
                Intrinsics.checkNotNullParameter(detailScreen, "this$0");
                Intrinsics.checkNotNullParameter(order, "$order");
                String orderId = order.getOrderId();
                // The order id must be present; a null id ends the click here with an exception,
                // before anything is logged.
                Intrinsics.checkNotNull(orderId);
                // The total is cast to int, so a fractional total is truncated toward zero, e.g.
                // 15000.75 is logged as 15000.
                int orderValue = (int) order.getTotal_price();
                String productType = detailScreen.productType;
                // Here the complaint is optional, unlike in branch 6 and the default branch. Each
                // complaint field falls back to null, and that null is passed on to the OrderUtils
                // label helpers.
                OrderComplaint complain = order.getComplain();
                String expectedSolution = complain != null ? complain.getExpectedSolution() : null;
                OrderComplaint complain2 = order.getComplain();
                String itemStatusLabel = OrderUtils.toItemStatusLabel(complain2 != null ? complain2.getItemStatus() : null);
                OrderComplaint complain3 = order.getComplain();
                String reasonLabel = OrderUtils.toCancelReasonLabel(complain3 != null ? complain3.getType() : null);
                // An order counts as BNPL only when its payment method string equals the BNPL enum
                // name and BNPL details are present. A BNPL order without details is logged with
                // false.
                boolean isBnpl = Intrinsics.areEqual(order.getPaymentMethod(), PaymentMethod.BNPL.name()) && order.getBnplDetails() != null;
                AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                // EventParams.put declares JSONException, and a failure is swallowed here. The
                // event is then still logged with whatever keys were added before the failing one.
                try {
                    params.put("order_value", orderValue);
                    params.put("order_id", orderId);
                    // Null strings are sent as empty strings, so every key is present in the
                    // event.
                    params.put("product_type", productType == null ? "" : productType);
                    params.put("complain_type", expectedSolution == null ? "" : expectedSolution);
                    params.put("order_status", itemStatusLabel);
                    params.put("issue", reasonLabel);
                    params.put("is_bnpl", isBnpl);
                } catch (JSONException ignored) {
                }
                AnalyticsTracker2 instance = AnalyticsTracker2.instance;
                instance.logEvent("seller_contact_tokoko", params);
                // The session may have no store. The contact link then gets a null store id but
                // still receives the order id.
                StoreModel store = detailScreen.getStoreSession().getStoreModel();
                GeneralUtilsKt.openContactLink(detailScreen, "order_detail", store != null ? store.getStoreId() : null, order.getOrderId());
                return;
            }
            // Ids 1, 2 and 3 all hand the order to the screen's action dialog; nothing in these
            // branches differs except the id value.
            case 1: {
                OrderDetailScreen detailScreen = this.detailScreen;
                OrdersModel order = this.order;
                int requestCode = OrderDetailScreen.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(detailScreen, "this$0");
                Intrinsics.checkNotNullParameter(order, "$order");
                detailScreen.showOrderActionDialog(order);
                return;
            }
            case 2: {
                OrderDetailScreen detailScreen = this.detailScreen;
                OrdersModel order = this.order;
                int requestCode = OrderDetailScreen.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(detailScreen, "this$0");
                Intrinsics.checkNotNullParameter(order, "$order");
                detailScreen.showOrderActionDialog(order);
                return;
            }
            case 3: {
                OrderDetailScreen detailScreen = this.detailScreen;
                OrdersModel order = this.order;
                int requestCode = OrderDetailScreen.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(detailScreen, "this$0");
                Intrinsics.checkNotNullParameter(order, "$order");
                detailScreen.showOrderActionDialog(order);
                return;
            }
            // Main order action, chosen in this order of precedence. An expired pickup reopens the
            // waybill dialog, and an ACCEPTED order sends a payment reminder. A DELIVERED order
            // paid by PAYMENT, or by BNPL with details, sends a confirmation reminder. Every other
            // state falls through to the action data from OrderActions.
            case 4: {
                OrderDetailScreen detailScreen = this.detailScreen;
                OrdersModel order = this.order;
                int requestCode = OrderDetailScreen.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(detailScreen, "this$0");
                Intrinsics.checkNotNullParameter(order, "$order");
                OrderDetailViewModel orderDetailViewModel = detailScreen.orderDetailViewModel;
                if (orderDetailViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("orderDetailViewModel");
                    throw null;
                }
                // The product count is the number of line items, while the quantity sums each
                // item's order count. For example, two products with counts 3 and 2 give
                // numberOfProducts 2 and numberOfQuantity 5. Both are computed before the branch
                // is chosen, although only the last branch uses them.
                int numberOfProducts = orderDetailViewModel.products.size();
                OrderDetailViewModel orderDetailViewModel2 = detailScreen.orderDetailViewModel;
                if (orderDetailViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("orderDetailViewModel");
                    throw null;
                }
                Iterator<OrderProducts> iterator = orderDetailViewModel2.products.iterator();
                int numberOfQuantity = 0;
                while (iterator.hasNext()) {
                    numberOfQuantity = iterator.next().getOrderCount() + numberOfQuantity;
                }
                // The gmv, delivery method and fee are captured once here. They are reused by both
                // analytics calls below and handed to ConfirmPaymentReceived.
                int gmv = (int) order.getTotal_price();
                String deliveryMethod = order.getDeliveryType();
                Integer deliveryFee;
                // The delivery cost is narrowed from Long to int, e.g. 12000L becomes 12000. A
                // missing cost stays null here and is sent as 0 in the events.
                if (order.getDeliveryCost() != null) {
                    Long deliveryCost = order.getDeliveryCost();
                    Intrinsics.checkNotNull(deliveryCost);
                    deliveryFee = (int) deliveryCost.longValue();
                } else {
                    deliveryFee = null;
                }
                // An expired pickup is checked before any status, so such an order never reaches
                // the reminder or action-data paths, whatever its status.
                if (order.isPickupExpired()) {
                    ChangeOrderAwbDialog.Builder awbDialogBuilder = new ChangeOrderAwbDialog.Builder();
                    FragmentManager supportFragmentManager = detailScreen.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                    awbDialogBuilder.fragmentManager = supportFragmentManager;
                    OrderDetailViewModel orderDetailViewModel3 = detailScreen.orderDetailViewModel;
                    if (orderDetailViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("orderDetailViewModel");
                        throw null;
                    }
                    // The dialog's order id and waybill come from the view model's current order,
                    // not from this.order. When that value or its shipment is null, String.valueOf
                    // produces the text "null".
                    OrdersModel currentOrder = orderDetailViewModel3.orderDetail.getValue();
                    awbDialogBuilder.orderId = String.valueOf(currentOrder != null ? currentOrder.getOrderId() : null);
                    OrderDetailViewModel orderDetailViewModel4 = detailScreen.orderDetailViewModel;
                    if (orderDetailViewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("orderDetailViewModel");
                        throw null;
                    }
                    OrdersModel currentOrder2 = orderDetailViewModel4.orderDetail.getValue();
                    OrderShipment shipment;
                    String courierWaybillId;
                    if (currentOrder2 != null && (shipment = currentOrder2.getShipment()) != null) {
                        courierWaybillId = shipment.getCourierWaybillId();
                    } else {
                        courierWaybillId = null;
                    }
                    awbDialogBuilder.awb = String.valueOf(courierWaybillId);
                    // A changed waybill reloads the order.
                    awbDialogBuilder.resultListener = changed -> {
                        if (changed) {
                            detailScreen.reloadOrder();
                        }
                        // The Kotlin callback type must return Unit, so Unit.INSTANCE is returned
                        // whether or not a reload was started.
                        return kotlin.Unit.INSTANCE;
                    };
                    awbDialogBuilder.show();
                } else if (Intrinsics.areEqual(order.getOrder_status(), OrderStatus.ACCEPTED.name())) {
                    // An ACCEPTED order gets a payment reminder built from the store name, the
                    // formatted total and the order's link. It is sent only when both the buyer
                    // and the buyer's phone are present; otherwise the click does nothing and logs
                    // nothing.
                    Resources resources = detailScreen.getResources();
                    Object[] formatArgs = new Object[3];
                    OrderViewModel viewModel = detailScreen.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    formatArgs[0] = viewModel.getStoreName();
                    formatArgs[1] = ExtensionKt.formatPrice(order.getTotal_price(), true);
                    // The order link is the base address followed by the store link, "/order/" and
                    // the order id; e.g. store link "abc" and order "42" end in "abc/order/42".
                    StringBuilder builder = new StringBuilder().append("https://shop.example/");
                    OrderViewModel viewModel2 = detailScreen.viewModel;
                    if (viewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    formatArgs[2] = builder.append(viewModel2.getStoreLink()).append("/order/").append(order.getOrderId()).toString();
                    String string = resources.getString(R.string.remind_buyer_topay_template, formatArgs);
                    Intrinsics.checkNotNullExpressionValue(string, "resources.getString(\n   \u2026der.orderId\n            )");
                    UserModel user = order.getUser();
                    if (user != null) {
                        String phone = user.getPhone();
                        if (phone != null) {
                            GeneralUtilsKt.openWhatsApp(detailScreen, phone, string);
                        }
                    }
                } else {
                    String orderStatus = order.getOrder_status();
                    OrderStatus deliveredStatus = OrderStatus.DELIVERED;
                    // DELIVERED orders paid by PAYMENT, or by BNPL with details, get a
                    // confirmation reminder. TOP orders, and BNPL orders without details, fall
                    // through to the action-data branch.
                    if (Intrinsics.areEqual(orderStatus, deliveredStatus.name())
                            && (Intrinsics.areEqual(order.getPaymentMethod(), PaymentMethod.PAYMENT.name())
                            || (Intrinsics.areEqual(order.getPaymentMethod(), PaymentMethod.BNPL.name()) && order.getBnplDetails() != null))) {
                        Resources resources = detailScreen.getResources();
                        // The confirmation template takes the store name, the order link and the
                        // store name again, in that order.
                        Object[] formatArgs = new Object[3];
                        OrderViewModel viewModel = detailScreen.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        formatArgs[0] = viewModel.getStoreName();
                        StringBuilder builder = new StringBuilder().append("https://shop.example/");
                        OrderViewModel viewModel2 = detailScreen.viewModel;
                        if (viewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        formatArgs[1] = builder.append(viewModel2.getStoreLink()).append("/order/").append(order.getOrderId()).toString();
                        OrderViewModel viewModel3 = detailScreen.viewModel;
                        if (viewModel3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        formatArgs[2] = viewModel3.getStoreName();
                        String string = resources.getString(R.string.remind_buyer_to_confirm_template, formatArgs);
                        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(\n   \u2026StoreName()\n            )");
                        String paymentMethod = order.getPaymentMethod();
                        PaymentMethod bnplMethod = PaymentMethod.BNPL;
                        // A BNPL order replaces the message with the BNPL template. Its arguments
                        // are the buyer name (null when there is no buyer), the store name and the
                        // order link, so the message built above is discarded.
                        if (Intrinsics.areEqual(paymentMethod, bnplMethod.name()) && order.getBnplDetails() != null) {
                            Resources resources2 = detailScreen.getResources();
                            Object[] formatArgs2 = new Object[3];
                            UserModel buyer = order.getUser();
                            formatArgs2[0] = buyer != null ? buyer.getName() : null;
                            OrderViewModel viewModel4 = detailScreen.viewModel;
                            if (viewModel4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            formatArgs2[1] = viewModel4.getStoreName();
                            StringBuilder builder2 = new StringBuilder().append("https://shop.example/");
                            OrderViewModel viewModel5 = detailScreen.viewModel;
                            if (viewModel5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            formatArgs2[2] = builder2.append(viewModel5.getStoreLink()).append("/order/").append(order.getOrderId()).toString();
                            string = resources2.getString(R.string.remind_buyer_to_confirm_template_bnpl, formatArgs2);
                            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(\n   \u2026orderId\n                )");
                        }
                        // The event is logged before the phone is checked, so here, unlike the
                        // ACCEPTED branch, it is recorded even when no message can be sent.
                        boolean isBnpl = Intrinsics.areEqual(order.getPaymentMethod(), bnplMethod.name()) && order.getBnplDetails() != null;
                        AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                        try {
                            params.put("is_bnpl", isBnpl);
                        } catch (JSONException e) {
                            Logger.INSTANCE.logException(e);
                        }
                        AnalyticsTracker2.instance.logEvent("order_status_remind_buyer", params);
                        UserModel user = order.getUser();
                        if (user != null) {
                            String phone = user.getPhone();
                            if (phone != null) {
                                GeneralUtilsKt.openWhatsApp(detailScreen, phone, string);
                            }
                        }
                    } else {
                        // Every remaining state uses the dialog data from OrderActions. A null
                        // result means no action applies, and the click ends without logging or
                        // showing anything.
                        OrderActions helper = OrderActions.INSTANCE;
                        OrderActions.OrderActionDialogData actionData = helper.getActionDialogData(order);
                        if (actionData != null) {
                            String eventName = actionData.eventName;
                            // An analytics event is logged only when the action has a non-blank
                            // event name. The dialog or status change below runs either way.
                            if (eventName != null && !StringsKt.isBlank(eventName)) {
                                // A delivered TOP order logs a fixed payment-received event with
                                // buyer and due-date fields instead of the action's own event
                                // name.
                                if (Intrinsics.areEqual(order.getPaymentMethod(), PaymentMethod.TOP.name())
                                        && Intrinsics.areEqual(order.getOrder_status(), deliveredStatus.name())) {
                                    UserModel user = order.getUser();
                                    String userId;
                                    if (user != null) {
                                        userId = user.getUserId();
                                    } else {
                                        userId = null;
                                    }
                                    // A missing buyer or user id is logged as an empty string.
                                    if (userId == null) {
                                        userId = "";
                                    }
                                    String dueState = helper.getTopDueState(order);
                                    String currentStatus = order.getOrder_status();
                                    String orderId = order.getOrderId();
                                    String orderIdValue = orderId == null ? "" : orderId;
                                    // The order status must be non-null here; a null status throws
                                    // before the event is sent and before any dialog appears.
                                    Intrinsics.checkNotNullParameter(currentStatus, "orderStatus");
                                    AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                                    try {
                                        params.put("buyer_id", userId);
                                        params.put("payment_method", "top");
                                        params.put("payment_due_date_status", dueState);
                                        params.put("order_status", currentStatus);
                                        params.put("order_id", orderIdValue);
                                    } catch (JSONException e) {
                                        Logger.INSTANCE.logException(e);
                                    }
                                    AnalyticsTracker2.instance.logEvent("active_order_tap_payment_received", params);
                                } else {
                                    // Every other action logs under its own event name, with the
                                    // item and delivery figures computed at the start of this
                                    // branch. A missing fee is sent as 0.
                                    String actionEventName = actionData.eventName;
                                    Intrinsics.checkNotNull(actionEventName);
                                    boolean isBnpl = helper.isBnplOrder(order);
                                    AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                                    try {
                                        params.put("source", "order_detail");
                                        params.put("number_of_products", numberOfProducts);
                                        params.put("quantity", numberOfQuantity);
                                        params.put("gmv", gmv);
                                        params.put("delivery_method", deliveryMethod == null ? "" : deliveryMethod);
                                        params.put("delivery_fee", deliveryFee != null ? deliveryFee.intValue() : 0);
                                        params.put("is_bnpl", isBnpl);
                                    } catch (JSONException e) {
                                        Logger.INSTANCE.logException(e);
                                    }
                                    AnalyticsTracker2.instance.logEvent(actionEventName, params);
                                }
                            }
                            // Both listeners are created before the dialog choice is made, but
                            // only showConfirmDialog below uses them. The figures given to
                            // confirmListener are the same ones logged above.
                            PaymentDialogDismissTracker dismissListener = new PaymentDialogDismissTracker(actionData, order);
                            ConfirmPaymentReceived confirmListener = new ConfirmPaymentReceived(actionData, order, numberOfProducts,
                                    numberOfQuantity, gmv, deliveryMethod, deliveryFee, detailScreen);
                            if (actionData.executeWithoutDialog) {
                                // The status is updated directly without showing the confirmation dialog
                                String confirmEventName = actionData.positiveButtonEvent;
                                // The confirm event is logged only when positiveButtonEvent is
                                // non-blank. Its source is "active_order", not the "order_detail"
                                // source used for the tap event above.
                                if (confirmEventName != null && !StringsKt.isBlank(confirmEventName)) {
                                    String confirmEvent = actionData.positiveButtonEvent;
                                    Intrinsics.checkNotNull(confirmEvent);
                                    boolean isBnpl = helper.isBnplOrder(order);
                                    AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                                    try {
                                        params.put("source", "active_order");
                                        params.put("number_of_products", numberOfProducts);
                                        params.put("quantity", numberOfQuantity);
                                        params.put("gmv", gmv);
                                        params.put("delivery_method", deliveryMethod == null ? "" : deliveryMethod);
                                        params.put("delivery_fee", deliveryFee != null ? deliveryFee.intValue() : 0);
                                        params.put("is_bnpl", isBnpl);
                                    } catch (JSONException e) {
                                        Logger.INSTANCE.logException(e);
                                    }
                                    AnalyticsTracker2.instance.logEvent(confirmEvent, params);
                                }
                                OrderViewModel viewModel = detailScreen.viewModel;
                                if (viewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                // The status moves straight to actionData.nextStatus, and an empty
                                // string is passed as the third argument.
                                viewModel.changeOrderStatus(actionData.nextStatus.name(), order, "");
                            } else {
                                // Otherwise the dialog shows the action's title, message and
                                // button texts. confirmListener and dismissListener receive the
                                // user's choice.
                                ExtensionKt.showConfirmDialog(detailScreen, actionData.title, actionData.message,
                                        actionData.positiveButtonText, actionData.negativeButtonText, confirmListener, dismissListener, false);
                            }
                        }
                    }
                }
                return;
            }
            // Second action: a delivered TOP order sends the buyer a payment reminder; any other
            // order starts the cancel flow.
            case 5: {
                OrdersModel order = this.order;
                OrderDetailScreen detailScreen = this.detailScreen;
                int requestCode = OrderDetailScreen.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(order, "$order");
                Intrinsics.checkNotNullParameter(detailScreen, "this$0");
                if (Intrinsics.areEqual(order.getPaymentMethod(), PaymentMethod.TOP.name())
                        && Intrinsics.areEqual(order.getOrder_status(), OrderStatus.DELIVERED.name())) {
                    // The TOP reminder needs a buyer with a phone. Without one, nothing is logged
                    // or opened.
                    UserModel user = order.getUser();
                    if (user != null) {
                        String phone = user.getPhone();
                        if (phone != null) {
                            OrderActions helper = OrderActions.INSTANCE;
                            StoreModel store = detailScreen.getStoreSession().getStoreModel();
                            String storeName;
                            if (store != null) {
                                storeName = store.getStoreName();
                            } else {
                                storeName = null;
                            }
                            // The store name falls back to an empty string when the session has no
                            // store. The reminder text is then placed with the phone into the
                            // standard template, and the result is opened through openUri.
                            String reminderMessage = helper.buildTopReminderMessage(detailScreen, order, storeName == null ? "" : storeName);
                            String string = detailScreen.getResources()
                                    .getString(R.string.whatsapp_standard_template, phone, reminderMessage);
                            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(\n   \u2026Message\n                )");
                            UserModel buyer = order.getUser();
                            String userId;
                            if (buyer != null) {
                                userId = buyer.getUserId();
                            } else {
                                userId = null;
                            }
                            if (userId == null) {
                                userId = "";
                            }
                            String dueState = helper.getTopDueState(order);
                            String orderStatus = order.getOrder_status();
                            String orderId = order.getOrderId();
                            if (orderId == null) {
                                orderId = "";
                            }
                            Intrinsics.checkNotNullParameter(orderStatus, "orderStatus");
                            AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                            try {
                                params.put("buyer_id", userId);
                                params.put("payment_method", "top");
                                params.put("payment_due_date_status", dueState);
                                params.put("order_status", orderStatus);
                                params.put("order_id", orderId);
                            } catch (JSONException e) {
                                Logger.INSTANCE.logException(e);
                            }
                            // The event is logged before the URI is opened, so it is recorded even
                            // if opening it throws.
                            AnalyticsTracker2.instance.logEvent("order_tracking_remind_customer", params);
                            helper.openUri(detailScreen, string);
                        }
                    }
                } else {
                    // The cancel path computes the same product count, quantity, gmv and delivery
                    // figures as action 4, in the same way.
                    OrderDetailViewModel orderDetailViewModel = detailScreen.orderDetailViewModel;
                    if (orderDetailViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("orderDetailViewModel");
                        throw null;
                    }
                    int numberOfProducts = orderDetailViewModel.products.size();
                    OrderDetailViewModel orderDetailViewModel2 = detailScreen.orderDetailViewModel;
                    if (orderDetailViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("orderDetailViewModel");
                        throw null;
                    }
                    Iterator<OrderProducts> iterator = orderDetailViewModel2.products.iterator();
                    int numberOfQuantity = 0;
                    while (iterator.hasNext()) {
                        numberOfQuantity += iterator.next().getOrderCount();
                    }
                    int gmv = (int) order.getTotal_price();
                    String deliveryType = order.getDeliveryType();
                    Integer deliveryFee;
                    if (order.getDeliveryCost() != null) {
                        Long deliveryCost = order.getDeliveryCost();
                        Intrinsics.checkNotNull(deliveryCost);
                        deliveryFee = (int) deliveryCost.longValue();
                    } else {
                        deliveryFee = null;
                    }
                    String orderStatus = order.getOrder_status();
                    OrderActions helper = OrderActions.INSTANCE;
                    boolean isBnpl = helper.isBnplOrder(order);
                    // The status must be non-null. Unlike action 4's events, this cancel event
                    // also carries order_status.
                    Intrinsics.checkNotNullParameter(orderStatus, "orderStatus");
                    AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                    try {
                        params.put("source", "order_detail");
                        params.put("number_of_products", numberOfProducts);
                        params.put("quantity", numberOfQuantity);
                        params.put("gmv", gmv);
                        params.put("delivery_method", deliveryType == null ? "" : deliveryType);
                        params.put("delivery_fee", deliveryFee != null ? deliveryFee.intValue() : 0);
                        params.put("order_status", orderStatus);
                        params.put("is_bnpl", isBnpl);
                    } catch (JSONException e) {
                        Logger.INSTANCE.logException(e);
                    }
                    // The cancel tap is logged before the dialog data is looked up. So it is
                    // recorded even when getCancelDialogData returns null and no dialog appears.
                    AnalyticsTracker2.instance.logEvent("order_tap_cancel", params);
                    OrderActions.OrderActionDialogData cancelDialogData = helper.getCancelDialogData(order);
                    if (cancelDialogData != null) {
                        // The confirm listener receives the computed figures, the order and the
                        // screen. The dismiss listener is one shared instance.
                        CancelOrderConfirmListener confirmListener = new CancelOrderConfirmListener(numberOfProducts,
                                numberOfQuantity, gmv, deliveryType, deliveryFee, order, detailScreen);
                        CancelDismissListener dismissListener = CancelDismissListener.INSTANCE;
                        ExtensionKt.showConfirmDialog(detailScreen, cancelDialogData.title, cancelDialogData.message,
                                cancelDialogData.positiveButtonText, cancelDialogData.negativeButtonText, confirmListener, dismissListener, false);
                    }
                }
                return;
            }
            case 6: {
                OrdersModel order = this.order;
                OrderDetailScreen detailScreen = this.detailScreen;
                int requestCode = OrderDetailScreen.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(order, "$order");
                Intrinsics.checkNotNullParameter(detailScreen, "this$0");
                // Complaint rejection logs the same fields as action 0, minus is_bnpl, then opens
                // the rejection screen for this order.
                String orderId = order.getOrderId();
                Intrinsics.checkNotNull(orderId);
                int orderValue = (int) order.getTotal_price();
                String productType = detailScreen.productType;
                OrderComplaint complain = order.getComplain();
                // Unlike action 0, the complaint must exist here; a null complaint throws before
                // anything is logged.
                Intrinsics.checkNotNull(complain);
                String expectedSolution = complain.getExpectedSolution();
                OrderComplaint complain2 = order.getComplain();
                String itemStatusLabel = OrderUtils.toItemStatusLabel(complain2 != null ? complain2.getItemStatus() : null);
                OrderComplaint complain3 = order.getComplain();
                String reasonLabel = OrderUtils.toCancelReasonLabel(complain3 != null ? complain3.getType() : null);
                AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                try {
                    params.put("order_value", orderValue);
                    params.put("order_id", orderId);
                    params.put("product_type", productType == null ? "" : productType);
                    params.put("complain_type", expectedSolution == null ? "" : expectedSolution);
                    params.put("order_status", itemStatusLabel);
                    params.put("issue", reasonLabel);
                } catch (JSONException ignored) {
                }
                AnalyticsTracker2.instance.logEvent("complaint_detail_tap_reject", params);
                Intent intent = new Intent(detailScreen, ComplaintRejectionActivity.class);
                // The order is passed as the "order" extra through bundleOf, which throws for a
                // value type that a Bundle cannot hold.
                intent.putExtras(androidx.core.os.BundleKt.bundleOf(new Pair<>("order", order)));
                detailScreen.startActivity(intent);
                return;
            }
            // Any id outside 0 to 6 logs the complaint as completed, then asks the complaint view
            // model to mark it as replaced.
            default: {
                OrdersModel order = this.order;
                OrderDetailScreen detailScreen = this.detailScreen;
                int requestCode = OrderDetailScreen.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(order, "$order");
                Intrinsics.checkNotNullParameter(detailScreen, "this$0");
                String orderId = order.getOrderId();
                Intrinsics.checkNotNull(orderId);
                int orderValue = (int) order.getTotal_price();
                String productType = detailScreen.productType;
                OrderComplaint complain = order.getComplain();
                Intrinsics.checkNotNull(complain);
                String expectedSolution = complain.getExpectedSolution();
                OrderComplaint complain2 = order.getComplain();
                String itemStatusLabel = OrderUtils.toItemStatusLabel(complain2 != null ? complain2.getItemStatus() : null);
                OrderComplaint complain3 = order.getComplain();
                String reasonLabel = OrderUtils.toCancelReasonLabel(complain3 != null ? complain3.getType() : null);
                AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                try {
                    params.put("order_value", orderValue);
                    params.put("order_id", orderId);
                    params.put("product_type", productType == null ? "" : productType);
                    params.put("complain_type", expectedSolution == null ? "" : expectedSolution);
                    params.put("order_status", itemStatusLabel);
                    params.put("issue", reasonLabel);
                } catch (JSONException ignored) {
                }
                AnalyticsTracker2.instance.logEvent("complaint_return_exchange_complete", params);
                OrderDetailBinding binding = detailScreen.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The action button is disabled before the update is requested, so repeated taps
                // cannot send it twice. This branch never enables it again.
                binding.actionsView.actionButton.setEnabled(false);
                ComplaintsViewModel complaintViewModel = detailScreen.complaintViewModel;
                if (complaintViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("complaintViewModel");
                    throw null;
                }
                String complaintOrderId = order.getOrderId();
                Intrinsics.checkNotNull(complaintOrderId);
                // Only the order id and the REPLACED status name are sent; the other three
                // arguments are null.
                complaintViewModel.updateComplaintStatus(complaintOrderId, ComplaintStatus.REPLACED.name(), null, null, null);
                // The flag is set right after the request is issued, without waiting for its
                // outcome.
                detailScreen.complaintUpdated = true;
                return;
            }
        }
    }

    /**
     * Both constructors set all three fields and differ only in parameter order, so either
     * produces the same listener.
     */
    public OrderActionListener(OrdersModel order, OrderDetailScreen detailScreen, int actionId) {
        this.actionId = actionId;
        this.order = order;
        this.detailScreen = detailScreen;
    }

    /**
     * Same as the constructor above, with the screen and the order swapped in the parameter list.
     */
    public OrderActionListener(OrderDetailScreen detailScreen, OrdersModel order, int actionId) {
        this.actionId = actionId;
        this.detailScreen = detailScreen;
        this.order = order;
    }
}

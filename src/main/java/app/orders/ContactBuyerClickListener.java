/*
 * When a contact id is present, records an order_tap_contact_buyer analytics event describing the
 * order, then opens the message string as a URI with an ACTION_VIEW intent. With a null contact id
 * the tap does nothing. All inputs are captured in the constructor and read once per click.
 */
package app.orders;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.AnalyticsTracker2;
import logging.Logger;
import app.order.helpers.OrderUtils;

import com.seldeno.android.models.OrderComplaint;
import com.seldeno.android.models.OrdersModel;
import com.seldeno.android.models.PaymentMethod;
import com.seldeno.android.ui.orders.OrderBuyerDetailView;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

public final class ContactBuyerClickListener
implements View.OnClickListener {
    public final String contactId;
    public final OrderBuyerDetailView detailView;
    public final Context context;
    public final String message;
    public final OrdersModel order;
    public final String productType;

    @Override
    public final void onClick(View view) {
        String contactId = this.contactId;
        OrderBuyerDetailView detailView = this.detailView;
        Context context = this.context;
        String message = this.message;
        OrdersModel order = this.order;
        String productType = this.productType;
        Intrinsics.checkNotNullParameter(detailView, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(message, "$message");
        Intrinsics.checkNotNullParameter(order, "$order");
        Intrinsics.checkNotNullParameter(productType, "$productType");
        // Only the null check matters here; the contact id's value is not sent anywhere.
        if (contactId != null) {
            String deliveryType = order.getDeliveryType();
            String orderStatus = order.getOrder_status();
            String orderId = order.getOrderId();
            // An order without an id throws here, before any event is logged or activity started.
            Intrinsics.checkNotNull(orderId);
            // The total is narrowed to int, so a fractional total such as 12500.75 is logged as
            // 12500.
            int orderValue = (int) order.getTotal_price();
            OrderComplaint complain = order.getComplain();
            String complaintType;
            if (complain != null) {
                complaintType = complain.getExpectedSolution();
            } else {
                complaintType = null;
            }
            OrderComplaint complain1 = order.getComplain();
            // The complaint type is mapped to a cancel-reason label; a missing complaint passes
            // null to toCancelReasonLabel.
            String cancellationType = OrderUtils.toCancelReasonLabel(complain1 != null ? complain1.getType() : null);
            Intrinsics.checkNotNullParameter(order, "order");
            // BNPL is reported only when the payment method equals PaymentMethod.BNPL's name and
            // BNPL details are attached; either condition alone gives false.
            boolean isBnpl = Intrinsics.areEqual(order.getPaymentMethod(), PaymentMethod.BNPL.name()) && order.getBnplDetails() != null;
            AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
            try {
                // Lets the JSONException thrown by the params builder be caught here
                if (false) {
                    throw (JSONException) null;
                }
                params.put("order_status", orderStatus);
                // A missing delivery method or complaint solution is sent as an empty string
                // instead of null.
                params.put("delivery_method", deliveryType == null ? "" : deliveryType);
                params.put("order_id", orderId);
                params.put("order_value", orderValue);
                params.put("product_type", productType);
                params.put("complain_type", complaintType == null ? "" : complaintType);
                params.put("issue", cancellationType);
                params.put("is_bnpl", isBnpl);
            } catch (JSONException e) {
                // A failing put is logged, and the event below is still sent with whatever fields
                // were added before the failure.
                Logger.INSTANCE.log(e);
            }
            AnalyticsTracker2.instance.logEvent("order_tap_contact_buyer", params);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setType("text/plain");
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
            // Activity, such as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(message));
            context.startActivity(intent);
        }
    }

    public ContactBuyerClickListener(String string, OrderBuyerDetailView orderBuyerDetailView, Context context, String string2, OrdersModel ordersModel, String string3) {
        this.contactId = string;
        this.detailView = orderBuyerDetailView;
        this.context = context;
        this.message = string2;
        this.order = ordersModel;
        this.productType = string3;
    }
}

package app.orders;

import android.content.Context;
import android.view.View;

import com.tokoko.and.R;
import com.seldeno.android.models.DeliveryTypes;
import com.seldeno.android.models.OrderComplaint;
import com.seldeno.android.models.OrdersModel;
import com.seldeno.android.ui.orders.OrderBuyerDetailView;
import com.seldeno.android.ui.orders.OrderDetailScreen;
import com.seldeno.android.utils.ExtensionKt;

import java.util.Objects;

import org.json.JSONException;

import app.analytics.AnalyticsTracker2;
import app.order.helpers.OrderUtils;

/**
 * The order detail cases of app.createproduct.ActionClickListener, moved here: copy the buyer's
 * address (mode 6), accept a complaint (mode 7) and confirm a returned product (mode 8).
 */
public final class OrderComplaintClickListener implements View.OnClickListener {
    public final Object target;
    public final Object data;
    public final Object extra;
    public final int mode;

    public OrderComplaintClickListener(OrderBuyerDetailView view, Context context, OrdersModel order) {
        mode = 6;
        this.data = view;
        this.target = context;
        this.extra = order;
    }
    public OrderComplaintClickListener(OrdersModel order, OrderDetailScreen screen, OrderComplaint complaint) {
        mode = 7;
        this.data = order;
        this.target = screen;
        this.extra = complaint;
    }

    /**
     * The slot order here differs from the other order constructor: the order goes in target, the
     * screen in extra and the next status in data.
     */
    public OrderComplaintClickListener(OrdersModel order, OrderDetailScreen screen, String nextStatus) {
        mode = 8;
        this.target = order;
        this.extra = screen;
        this.data = nextStatus;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 6: {
                OrderBuyerDetailView view1 = (OrderBuyerDetailView) this.data;
                Context context = (Context) this.target;
                OrdersModel order = (OrdersModel) this.extra;
                view1.copyBuyerAddress(context, OrderUtils.buildAddressText(order), order);
            }
            break;
            case 7: {
                OrdersModel order = (OrdersModel) this.data;
                OrderDetailScreen screen = (OrderDetailScreen) this.target;
                OrderComplaint complaint = (OrderComplaint) this.extra;
                // The int cast drops any fraction of the total, so 15000.75 is tracked and passed
                // on as 15000.
                int orderValue = (int) order.getTotal_price();
                String orderId = order.getOrderId();
                // An order without an ID throws here, before any event is tracked or any dialog is
                // shown.
                Objects.requireNonNull(orderId);
                String productType = screen.productType;
                String expectedSolution = complaint.getExpectedSolution();
                String itemStatus = OrderUtils.toItemStatusLabel(complaint.getItemStatus());
                String issue = OrderUtils.toCancelReasonLabel(complaint.getType());
                AnalyticsTracker2.EventParams properties = new AnalyticsTracker2.EventParams();
                try {
                    if (false) {
                        throw (JSONException) null;
                    }
                    properties.put("order_value", orderValue);
                    properties.put("order_id", orderId);
                    // Null values are sent as empty strings, so the property is always present.
                    properties.put("product_type", productType == null ? "" : productType);
                    properties.put("complain_type", expectedSolution == null ? "" : expectedSolution);
                    properties.put("order_status", itemStatus);
                    properties.put("issue", issue);
                } catch (JSONException e) {}
                AnalyticsTracker2.instance.logEvent("complaint_detail_tap_proceed", properties);
                // Only "refund" gets the refund wording. Any other solution, null included, gets
                // the replacement wording.
                String title = Objects.equals(complaint.getExpectedSolution(), "refund")
                        ? "Lanjut berikan pengembalian uang ke pelanggan?"
                        : "Lanjut berikan penggantian produk ke pelanggan?";
                String message = Objects.equals(complaint.getExpectedSolution(), "refund")
                        ? "Uang pelanggan di Saldo Terkunci akan dikembalikan ke rekening pelanggan oleh Pasarindo.\n*hanya berlaku untuk bayar via transfer bank/e-Wallet"
                        : Objects.equals(order.getDeliveryType(), DeliveryTypes.DIGITAL.name())
                        ? "Kamu menyetujui untuk mengganti produk yang bermasalah dengan produk yang baru."
                        : "Kamu menyetujui untuk mengganti dengan produk yang baru setelah pelanggan mengembalikan produk ke tokomu.";
                String string = screen.getString(R.string.cancel);
                String string1 = screen.getString(R.string.ya_continue);
                ExtensionKt.showConfirmationDialog(screen, title, message, string, string1, DialogDismisser.INSTANCE, new ComplaintAcceptAction(screen, order, orderValue, complaint), false);
            }
            break;
            case 8: {
                OrdersModel order = (OrdersModel) this.target;
                OrderDetailScreen screen = (OrderDetailScreen) this.extra;
                String nextStatus = (String) this.data;
                String orderId = order.getOrderId();
                Objects.requireNonNull(orderId);
                int orderValue = (int) order.getTotal_price();
                String productType = screen.productType;
                // Unlike mode 7, the complaint may be null here. Each field falls back to null,
                // and its label helper receives null.
                OrderComplaint complain = order.getComplain();
                String expectedSolution;
                if (complain != null) {
                    expectedSolution = complain.getExpectedSolution();
                } else {
                    expectedSolution = null;
                }
                OrderComplaint complain1 = order.getComplain();
                String itemStatus = OrderUtils.toItemStatusLabel(complain1 != null ? complain1.getItemStatus() : null);
                OrderComplaint complain2 = order.getComplain();
                String issue = OrderUtils.toCancelReasonLabel(complain2 != null ? complain2.getType() : null);
                AnalyticsTracker2.EventParams properties = new AnalyticsTracker2.EventParams();
                try {
                    if (false) {
                        throw (JSONException) null;
                    }
                    properties.put("order_value", orderValue);
                    properties.put("order_id", orderId);
                    properties.put("product_type", productType == null ? "" : productType);
                    properties.put("complain_type", expectedSolution == null ? "" : expectedSolution);
                    properties.put("order_status", itemStatus);
                    properties.put("issue", issue);
                } catch (JSONException e) {}
                AnalyticsTracker2.instance.logEvent("complaint_return_exchange_confirmation", properties);
                String string = screen.getString(R.string.customer_returned_dialog_title);
                String string1 = screen.getString(R.string.customer_returned_dialog_message);
                String string2 = screen.getString(R.string.cancel);
                String string3 = screen.getString(R.string.ya_alright);
                ExtensionKt.showConfirmationDialog(screen, string, string1, string2, string3, DismissDialog.INSTANCE, new OrderComplaintConfirmHandler(order, screen, nextStatus), false);
            }
            break;
        }
    }
}

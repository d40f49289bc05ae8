/*
 * Handles clicks on the complaint rejection screen, and the kind passed at construction picks one
 * of two actions. Kind 0 logs an analytics event built from the current order and its complaint,
 * then opens support contact with the store id and order id. Every other kind logs a submit event
 * that includes the chosen reject reason, disables the submit button, and asks the screen's view
 * model to set the complaint status to REJECTED with the selected images, description and reason.
 * Both paths read the activity's order, viewModel and binding fields, which must be set before a
 * click arrives or an UninitializedPropertyAccessException is thrown.
 */
package app.complaints;

import android.view.View;

import com.seldeno.android.models.ComplaintStatus;
import com.seldeno.android.models.DeliveryTypes;
import com.seldeno.android.models.OrderComplaint;
import com.seldeno.android.models.OrdersModel;
import com.seldeno.android.models.PaymentMethod;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.customer_complaints.ComplaintRejectionActivity;
import com.seldeno.android.utils.GeneralUtilsKt;

import org.json.JSONException;

import app.analytics.AnalyticsTracker2;
import app.order.helpers.OrderUtils;
import databinding.ComplaintRejectionBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ComplaintRejectionClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 runs the support action and any other value runs submit. It
     * is fixed for the listener's life.
     */
    public final int kind;

    /**
     * The screen whose order, view model, binding and store session are read on every click.
     */
    public final ComplaintRejectionActivity activity;

    public ComplaintRejectionClickListener(ComplaintRejectionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ComplaintRejectionActivity activity = this.activity;
                int i = ComplaintRejectionActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                OrdersModel ordersModel = activity.order;
                // order is a late-initialised field. Reading it before the activity sets it ends
                // here with UninitializedPropertyAccessException, and the throw null below is
                // never reached because that call always throws.
                if (ordersModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("order");
                    throw null;
                }
                // Any delivery type other than the DIGITAL enum name, null included, is reported
                // as PHYSICAL.
                String productType = Intrinsics.areEqual(ordersModel.getDeliveryType(), DeliveryTypes.DIGITAL.name()) ? "DIGITAL" : "PHYSICAL";
                String orderId = ordersModel.getOrderId();
                // checkNotNull throws if the order has no id, so the event is never logged without
                // one.
                Intrinsics.checkNotNull(orderId);
                // The int cast drops any fractional part of the price, e.g. 15999.9 is logged as
                // 15999.
                int total_price = (int) ordersModel.getTotal_price();
                // The complaint is fetched three times, and each fetch must be non-null or
                // checkNotNull throws before anything is logged or support is contacted.
                OrderComplaint complain = ordersModel.getComplain();
                Intrinsics.checkNotNull(complain);
                String expectedSolution = complain.getExpectedSolution();
                OrderComplaint complain2 = ordersModel.getComplain();
                Intrinsics.checkNotNull(complain2);
                String itemStatusLabel = OrderUtils.toItemStatusLabel(complain2.getItemStatus());
                OrderComplaint complain3 = ordersModel.getComplain();
                Intrinsics.checkNotNull(complain3);
                String cancelReasonLabel = OrderUtils.toCancelReasonLabel(complain3.getType());
                // is_bnpl is true only when the payment method equals the BNPL enum name and BNPL
                // details are also present. BNPL without details logs false.
                boolean isBnpl = Intrinsics.areEqual(ordersModel.getPaymentMethod(), PaymentMethod.BNPL.name()) && ordersModel.getBnplDetails() != null;
                AnalyticsTracker2.EventParams eventParams = new AnalyticsTracker2.EventParams();
                try {
                    // keeps the JSONException handler valid for the compiler
                    if (false) {
                        throw (JSONException) null;
                    }
                    eventParams.put("order_value", total_price);
                    eventParams.put("order_id", orderId);
                    eventParams.put("product_type", productType);
                    // A missing expected solution is logged as an empty string rather than left
                    // out of the params.
                    String complainType = expectedSolution;
                    if (expectedSolution == null) {
                        complainType = "";
                    }
                    eventParams.put("complain_type", complainType);
                    eventParams.put("order_status", itemStatusLabel);
                    eventParams.put("issue", cancelReasonLabel);
                    eventParams.put("is_bnpl", isBnpl);
                } catch (JSONException e) {
                }
                // Logging happens after the catch, so the event is sent even when a put threw and
                // the catch swallowed it, and any params after the failing put are then absent.
                AnalyticsTracker2.instance.logEvent("seller_contact_tokoko", eventParams);
                // If the session has no store model, a null store id is passed to contactSupport
                // rather than stopping the action.
                StoreModel storeModel = activity.storeSession.getValue().getStoreModel();
                // The order id is read again from the order rather than reusing the checked local,
                // so it goes through without the non-null check.
                GeneralUtilsKt.contactSupport(activity, "complaint_rejection", storeModel != null ? storeModel.getStoreId() : null, ordersModel.getOrderId());
                return;
            }
            default: {
                // Submit path. It gathers the same order and complaint fields as the support
                // branch, but re-reads activity.order before each step, and each read has its own
                // uninitialised check.
                ComplaintRejectionActivity activity = this.activity;
                int i = ComplaintRejectionActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                OrdersModel ordersModel = activity.order;
                if (ordersModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("order");
                    throw null;
                }
                String productType = Intrinsics.areEqual(ordersModel.getDeliveryType(), DeliveryTypes.DIGITAL.name()) ? "DIGITAL" : "PHYSICAL";
                OrdersModel ordersModel2 = activity.order;
                if (ordersModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("order");
                    throw null;
                }
                String orderId = ordersModel2.getOrderId();
                Intrinsics.checkNotNull(orderId);
                OrdersModel ordersModel3 = activity.order;
                if (ordersModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("order");
                    throw null;
                }
                int total_price = (int) ordersModel3.getTotal_price();
                OrdersModel ordersModel4 = activity.order;
                if (ordersModel4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("order");
                    throw null;
                }
                OrderComplaint complain = ordersModel4.getComplain();
                Intrinsics.checkNotNull(complain);
                String expectedSolution = complain.getExpectedSolution();
                OrdersModel ordersModel5 = activity.order;
                if (ordersModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("order");
                    throw null;
                }
                OrderComplaint complain2 = ordersModel5.getComplain();
                Intrinsics.checkNotNull(complain2);
                String itemStatusLabel = OrderUtils.toItemStatusLabel(complain2.getItemStatus());
                OrdersModel ordersModel6 = activity.order;
                if (ordersModel6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("order");
                    throw null;
                }
                OrderComplaint complain3 = ordersModel6.getComplain();
                Intrinsics.checkNotNull(complain3);
                // In this branch, issue is built from the complaint type, as in the support branch.
                String cancelReasonLabel = OrderUtils.toCancelReasonLabel(complain3.getType());
                ComplaintsViewModel complaintsViewModel = activity.viewModel;
                if (complaintsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // A null reason is logged as an empty reject_reason below, but it is passed to
                // updateComplaintStatus as it stands.
                String reason = complaintsViewModel.reason;
                AnalyticsTracker2.EventParams eventParams = new AnalyticsTracker2.EventParams();
                try {
                    // keeps the JSONException handler valid for the compiler
                    if (false) {
                        throw (JSONException) null;
                    }
                    eventParams.put("order_value", total_price);
                    eventParams.put("order_id", orderId);
                    eventParams.put("product_type", productType);
                    String complainType = expectedSolution;
                    if (expectedSolution == null) {
                        complainType = "";
                    }
                    eventParams.put("complain_type", complainType);
                    eventParams.put("order_status", itemStatusLabel);
                    eventParams.put("issue", cancelReasonLabel);
                    eventParams.put("reject_reason", reason != null ? reason : "");
                } catch (JSONException e) {
                }
                // The event is logged before the status update is requested, so it is recorded
                // even if the request later fails.
                AnalyticsTracker2.instance.logEvent("complaint_reject_tap_submit", eventParams);
                ComplaintRejectionBinding deliveryFormBinding = activity.binding;
                if (deliveryFormBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Disabling the button blocks a second submit while the request runs.
                // ComplaintRejectionObserver turns it back on only when it sees a UiState.Error.
                deliveryFormBinding.submitButton.setEnabled(false);
                ComplaintsViewModel complaintsViewModel2 = activity.viewModel;
                if (complaintsViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                OrdersModel ordersModel7 = activity.order;
                if (ordersModel7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("order");
                    throw null;
                }
                String orderId2 = ordersModel7.getOrderId();
                Intrinsics.checkNotNull(orderId2);
                // The status is sent as the enum's name string, so the view model receives the
                // text REJECTED.
                String name = ComplaintStatus.REJECTED.name();
                ComplaintsViewModel complaintsViewModel3 = activity.viewModel;
                if (complaintsViewModel3 != null) {
                    // complaintsViewModel2 and complaintsViewModel3 are reads of the same field,
                    // so the call and its images, description and reason all come from one view
                    // model instance.
                    complaintsViewModel2.updateComplaintStatus(orderId2, name, complaintsViewModel3.selectedImages, complaintsViewModel3.description, complaintsViewModel3.reason);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        }
    }
}

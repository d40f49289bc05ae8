/*
 * Handles the two buttons of the delivery tracking sheet. The save path reads the receipt number
 * from the sheet's binding and logs it as the receipt_id analytics parameter. It then launches a
 * tracking update in the view model's scope for the sheet's order, handing it two callbacks built
 * around the sheet for the outcome.
 */
package app.orders;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.analytics.AnalyticsTracker2;
import logging.Logger;
import app.ui.binding.ContentBinding;

import com.seldeno.android.models.OrdersModel;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

/**
 * kind 1 saves the receipt number typed into the sheet. Every other kind runs dismiss on the sheet.
 */
public final class ReceiptClickListener implements View.OnClickListener {

    public final int kind;
    public final DeliveryTrackingSheet fragment;

    public ReceiptClickListener(DeliveryTrackingSheet fragment, int defaultIntValue) {
        this.kind = defaultIntValue;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                com.google.android.material.bottomsheet.BottomSheetDialogFragment sheet = this.fragment;
                int index = DeliveryTrackingSheet.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.dismiss();
                return;
            case 1:
                DeliveryTrackingSheet fragment = this.fragment;
                int index1 = DeliveryTrackingSheet.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ContentBinding binding = fragment.binding;
                EditText receiptInput;
                Editable receiptText = null;
                // If the binding or the input field is gone, receiptText stays null and
                // String.valueOf turns it into the text "null", which is then logged and sent as
                // the receipt id.
                if (!(binding == null || (receiptInput = binding.deliveryTrackingTextInput) == null)) {
                    receiptText = receiptInput.getText();
                }
                String receiptId = String.valueOf(receiptText);
                AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                try {
                    // Lets the JSONException catch compile; put() does not declare it
                    if (false) {
                        throw (JSONException) null;
                    }
                    params.put("receipt_id", receiptId);
                } catch (JSONException e) {
                    // A failed put is only logged; the event is still sent, just without the
                    // receipt_id parameter.
                    Logger.INSTANCE.logException(e);
                }
                AnalyticsTracker2.instance.logEvent("sent_order_save_receipt", params);
                // The view model is checked before the order, so a missing view model is reported
                // first; either missing one throws after the analytics event has already gone out.
                OrderViewModel orderViewModel = fragment.viewModel;
                if (orderViewModel != null) {
                    OrdersModel ordersModel = fragment.order;
                    if (ordersModel != null) {
                        // The launch returns at once and this branch does not dismiss the sheet;
                        // what happens on success or failure is left to the two callbacks.
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(orderViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateTrackingStatusAction(orderViewModel, ordersModel, receiptId, new ReloadOnDismiss(fragment), new ShowErrorToast(fragment)));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("order");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                // Never reached: the call above always throws.
                throw null;
            default:
                com.google.android.material.bottomsheet.BottomSheetDialogFragment sheet2 = this.fragment;
                int index2 = DeliveryTrackingSheet.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(sheet2, "this$0");
                sheet2.dismiss();
                return;
        }
    }
}

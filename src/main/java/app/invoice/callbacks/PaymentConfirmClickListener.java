/*
 * Handles the confirm button of the invoice detail dialogs: selector 0 deletes a partial payment,
 * and any other selector cancels the invoice. Each branch first sets a Loading state on the
 * matching view model result. It then launches the work as a coroutine in the view model's scope
 * and only afterwards dismisses the dialog. A null view model throws before the dismiss, so the
 * dialog stays open.
 */
package app.invoice.callbacks;

import android.app.Dialog;
import android.view.View;

import app.ui.listeners.UiState;
import com.seldeno.android.ui.invoice.ui.InvoiceDetailActivity;
import invoice.CancelInvoiceCoroutine;
import invoice.DeletePartialPaymentCoroutine;
import invoice.InvoiceDetailViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentConfirmClickListener implements View.OnClickListener {
    /**
     * Chooses between the partial-payment and invoice branches; fixed at construction.
     */
    public final int selector;
    public final InvoiceDetailActivity activity;
    /**
     * Holds a payment id for selector 0 and an invoice id otherwise; both branches reject null
     * before any work.
     */
    public final String targetId;
    /**
     * Dialog that hosts the clicked button; it is dismissed only after the coroutine has been
     * launched.
     */
    public final Dialog dialog;

    public PaymentConfirmClickListener(InvoiceDetailActivity activity, String targetId, Dialog dialog, int selector) {
        this.selector = selector;
        this.activity = activity;
        this.targetId = targetId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0: {
                InvoiceDetailActivity this$0 = this.activity;
                String paymentId = this.targetId;
                Dialog dialog = this.dialog;
                InvoiceDetailActivity.Companion companion = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(paymentId, "$paymentId");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                InvoiceDetailViewModel invoiceDetailViewModel = this$0.viewModel;
                if (invoiceDetailViewModel != null) {
                    String str = this$0.invoiceId;
                    // A null activity invoice id is passed on as an empty string alongside the
                    // payment id.
                    String invoiceId = str == null ? "" : str;
                    // Loading is set before the coroutine launches, so anything watching this
                    // result sees Loading before the outcome.
                    invoiceDetailViewModel.deletePartialPaymentResult.setValue(UiState.Loading.INSTANCE);
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(invoiceDetailViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DeletePartialPaymentCoroutine(invoiceDetailViewModel, paymentId, invoiceId));
                    dialog.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
                throw null;
            }
            default: {
                InvoiceDetailActivity this$02 = this.activity;
                String invoiceId2 = this.targetId;
                Dialog dialog2 = this.dialog;
                InvoiceDetailActivity.Companion companion2 = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(invoiceId2, "$invoiceId");
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                InvoiceDetailViewModel invoiceDetailViewModel2 = this$02.viewModel;
                if (invoiceDetailViewModel2 != null) {
                    // Same ordering as case 0: Loading first, then the cancel coroutine for the
                    // captured invoice id, then the dismiss.
                    invoiceDetailViewModel2.cancelInvoiceResult.setValue(UiState.Loading.INSTANCE);
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(invoiceDetailViewModel2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CancelInvoiceCoroutine(invoiceDetailViewModel2, invoiceId2));
                    dialog2.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
                throw null;
            }
        }
    }

}

/*
 * Handles the two buttons of a dialog shown over the invoice-creation screen. The constructor that
 * is called fixes the kind. Kind 0 comes from the (activity, dialog) constructor: when the
 * activity holds an invoice id, it marks the view model as loading and starts a
 * DeleteDraftCoroutine in the view model's scope, then dismisses the dialog. Kind 1 comes from the
 * (dialog, activity) constructor: it dismisses the dialog and then lets the activity go back.
 */
package app.invoice.callbacks;

import android.app.Dialog;
import android.view.View;

import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity;

import app.ui.listeners.UiState;
import invoice.CreateInvoiceViewModel;
import invoice.DeleteDraftCoroutine;

public final class CreateInvoiceClickListener implements View.OnClickListener {
    private final CreateInvoiceActivity activity;
    private final Dialog dialog;

    /**
     * Set only by the choice of constructor, so it is always 0 or 1, and onClick switches on it.
     */
    private final int kind;

    public CreateInvoiceClickListener(CreateInvoiceActivity activity, Dialog dialog) {
        this.kind = 0;
        this.activity = activity;
        this.dialog = dialog;
    }


    public CreateInvoiceClickListener(Dialog dialog, CreateInvoiceActivity activity) {
        this.kind = 1;
        this.dialog = dialog;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CreateInvoiceActivity this$0 = this.activity;
                Dialog dialog = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                String str = this$0.invoiceId;
                // Without an invoice id there is no draft to delete, so only the dialog is
                // dismissed.
                if (str != null) {
                    CreateInvoiceViewModel viewModel = this$0.viewModel;
                    // Loading is posted before the launch so observers of uiState see the loading
                    // state while the deletion runs in a scope tied to the view model rather than
                    // to this dialog.
                    viewModel.uiState.postValue(UiState.Loading.INSTANCE);
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DeleteDraftCoroutine(viewModel, str));
                }
                // Runs whether or not a deletion was started.
                dialog.dismiss();
                break;

            default:
                Dialog dialog2 = this.dialog;
                CreateInvoiceActivity this$02 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$02, "this$0");
                // The dialog is closed before the activity handles back, so it is not left over
                // the departing screen.
                dialog2.dismiss();
                this$02.onBackPressed();
                break;
        }
    }
}

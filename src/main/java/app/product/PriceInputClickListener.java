/*
 * Handles clicks in BulkWeightInputDialog: the close action dismisses, while the apply action
 * reads the etProductWeight text, parses it with Float.parseFloat, hands the number to the
 * dialog's callback through onWeightApplied and then dismisses.
 */
package app.product;

import android.view.View;

import com.tokoko.and.databinding.FragmentApplyBulkWeightBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Action 0 only calls dismiss on the sheet. Any other value applies the entered number.
 */
public final class PriceInputClickListener implements View.OnClickListener {
    public final int action;
    public final BulkWeightInputDialog sheet;

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0:
                com.google.android.material.bottomsheet.BottomSheetDialogFragment this$0 = sheet;
                int i = BulkWeightInputDialog.STYLE_NORMAL;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismiss();
                return;
            default:
                BulkWeightInputDialog this$02 = sheet;
                int i2 = BulkWeightInputDialog.STYLE_NORMAL;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Unparseable text, such as an empty field or "12,5", throws NumberFormatException
                // and returns here without calling the callback or dismiss, so the dialog stays
                // open; "12.5" instead yields 12.5f.
                try {
                    FragmentApplyBulkWeightBinding paymentHistoryItemBinding = this$02.binding;
                    // checkNotNull throws if the dialog's binding is null, and that
                    // NullPointerException is not caught by the handler below.
                    Intrinsics.checkNotNull(paymentHistoryItemBinding);
                    float discount = Float.parseFloat(paymentHistoryItemBinding.etProductWeight.getText().toString());
                    BulkWeightInputDialog.Callback callback = this$02.callback;
                    // Without a callback, the parsed value is dropped, but dismiss is still called.
                    if (callback != null) {
                        callback.onWeightApplied(discount);
                    }
                    this$02.dismiss();
                    return;
                } catch (NumberFormatException e) {
                    return;
                }
        }
    }

    public PriceInputClickListener(BulkWeightInputDialog bulkWeightInputDialog, int i) {
        this.action = i;
        this.sheet = bulkWeightInputDialog;
    }
}

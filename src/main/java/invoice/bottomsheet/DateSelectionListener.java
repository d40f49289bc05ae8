/*
 * Forwards the day chosen in the payment date picker, unboxed from the picker's Long selection,
 * unchanged to the owning sheet's updatePaymentDate.
 */
package invoice.bottomsheet;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class DateSelectionListener implements MaterialPickerOnPositiveButtonClickListener {
    public final InvoiceAddPaymentBottomSheet owner;

    @Override
    public final void onPositiveButtonClick(Object obj) {
        InvoiceAddPaymentBottomSheet invoiceAddPaymentBottomSheet = this.owner;
        Long selection = (Long) obj;
        Intrinsics.checkNotNullParameter(invoiceAddPaymentBottomSheet, "this$0");
        Intrinsics.checkNotNullExpressionValue(selection, "it");
        invoiceAddPaymentBottomSheet.updatePaymentDate(selection);
    }

    public DateSelectionListener(InvoiceAddPaymentBottomSheet invoiceAddPaymentBottomSheet) {
        this.owner = invoiceAddPaymentBottomSheet;
    }
}

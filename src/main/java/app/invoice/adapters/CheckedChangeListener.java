/*
 * Forwards checked-state changes from two invoice list adapters to their item callbacks. The
 * constructor used sets type. onCheckedChanged uses type to cast the stored adapter and data back
 * to the matching pair, then invokes that adapter's callback with the item. Only changes made
 * while the button is pressed are forwarded.
 */
package app.invoice.adapters;

import android.widget.CompoundButton;

import com.seldeno.android.ui.invoice.viewmodel.InvoicePayableCategory;

import invoice.ui.InvoicePayableCategoryAdapter;
import invoice.InvoicePaymentMethodOrTerm;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Set only by the constructors, to 0 for the payment-term pair or 1 for the payable-category
     * pair; it decides how adapter and data are cast back.
     */
    public final int type;
    public final Object adapter;
    public final Object data;

    public CheckedChangeListener(PaymentTermAdapter paymentTermAdapter, InvoicePaymentMethodOrTerm invoicePaymentMethodOrTerm) {
        this.type = 0;
        this.adapter = paymentTermAdapter;
        this.data = invoicePaymentMethodOrTerm;
    }

    public CheckedChangeListener(InvoicePayableCategoryAdapter invoicePayableCategoryAdapter, InvoicePayableCategory invoicePayableCategory) {
        this.type = 1;
        this.adapter = invoicePayableCategoryAdapter;
        this.data = invoicePayableCategory;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 0:
                PaymentTermAdapter paymentTermAdapter = (PaymentTermAdapter) this.adapter;
                InvoicePaymentMethodOrTerm invoicePaymentMethodOrTerm = (InvoicePaymentMethodOrTerm) this.data;
                Intrinsics.checkNotNullParameter(paymentTermAdapter, "this$0");
                Intrinsics.checkNotNullParameter(invoicePaymentMethodOrTerm, "$paymentTerm");
                // A setChecked call made while the button is not pressed still reaches this
                // listener but is ignored, so only user presses reach the callback. isChecked is
                // never read, so checking and unchecking both fire it.
                if (compoundButton.isPressed()) {
                    paymentTermAdapter.onPaymentTermSelected.invoke(invoicePaymentMethodOrTerm);
                    return;
                }
                return;
            // Handles type 1, the payable-category pair, with the same pressed-only rule.
            default:
                InvoicePayableCategoryAdapter invoicePayableCategoryAdapter = (InvoicePayableCategoryAdapter) this.adapter;
                InvoicePayableCategory invoicePayableCategory = (InvoicePayableCategory) this.data;
                Intrinsics.checkNotNullParameter(invoicePayableCategoryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(invoicePayableCategory, "$data");
                if (compoundButton.isPressed()) {
                    invoicePayableCategoryAdapter.onItemClick.invoke(invoicePayableCategory);
                    return;
                }
                return;
        }
    }
}

/*
 * Click handler for a partial-payment row. It reports either the payment's amount or an edit
 * request through the adapter's two-argument callbacks. The order of the constructor arguments
 * picks which: items first gives type 0 (amount), adapter first gives type 1 (edit). Both paths
 * replace a null payment id with an empty string before invoking the callback.
 */
package app.invoice.adapters;

import android.view.View;

import com.seldeno.android.ui.invoice.model.PartialPaymentItems;

import functions.Action2;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentClickListener implements View.OnClickListener {
    public final int type;
    public final PartialPaymentAdapter adapter;
    public final PartialPaymentItems payment;

    @Override
    public final void onClick(View view) {
        String id;
        String amountId;
        String empty = "";
        switch (this.type) {
            case 0:
                PartialPaymentItems partialPaymentItems = this.payment;
                PartialPaymentAdapter partialPaymentAdapter = this.adapter;
                Intrinsics.checkNotNullParameter(partialPaymentItems, "$partialPayment");
                Intrinsics.checkNotNullParameter(partialPaymentAdapter, "this$0");
                Number amount = partialPaymentItems.getAmount();
                // A payment without an amount is dropped entirely in type 0; no callback fires.
                if (amount != null) {
                    // If the amount holds a fractional value, longValue truncates toward zero, so
                    // 12.75 is passed on as 12.
                    long longValue = amount.longValue();
                    Action2 onAmountChanged = partialPaymentAdapter.onAmountChanged;
                    String paymentId = partialPaymentItems.getId();
                    // A null id becomes the empty string, so the callback always gets a non-null
                    // id and cannot tell a missing id from an empty one.
                    if (paymentId == null) {
                        amountId = empty;
                    } else {
                        amountId = paymentId;
                    }
                    onAmountChanged.invoke(amountId, Long.valueOf(longValue));
                    return;
                }
                return;
            default:
                PartialPaymentAdapter partialPaymentAdapter2 = this.adapter;
                PartialPaymentItems partialPaymentItems2 = this.payment;
                Intrinsics.checkNotNullParameter(partialPaymentAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(partialPaymentItems2, "$partialPayment");
                // Type 1 fires whatever the amount is, and passes the whole item along with its
                // id.
                Action2 onPaymentEdit = partialPaymentAdapter2.onPaymentEdit;
                String editedId = partialPaymentItems2.getId();
                if (editedId == null) {
                    id = empty;
                } else {
                    id = editedId;
                }
                onPaymentEdit.invoke(id, partialPaymentItems2);
                return;
        }
    }

    /**
     * Items-first argument order selects type 0, the amount path.
     */
    public PaymentClickListener(PartialPaymentItems partialPaymentItems, PartialPaymentAdapter partialPaymentAdapter) {
        this.type = 0;
        this.payment = partialPaymentItems;
        this.adapter = partialPaymentAdapter;
    }

    /**
     * Adapter-first argument order selects type 1, the edit path.
     */
    public PaymentClickListener(PartialPaymentAdapter partialPaymentAdapter, PartialPaymentItems partialPaymentItems) {
        this.type = 1;
        this.adapter = partialPaymentAdapter;
        this.payment = partialPaymentItems;
    }
}

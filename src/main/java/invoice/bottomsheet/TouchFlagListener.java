/*
 * Records that the user has touched the customer name or address field by setting a flag on the
 * owning sheet at each touch-down. The listener always returns false, so it never consumes the
 * event and the field still handles the touch itself.
 */
package invoice.bottomsheet;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class TouchFlagListener implements View.OnTouchListener {
    // 0 marks the name field as touched, any other value the address field.
    public final int action;
    public final InvoiceAddCustomerBottomSheet owner;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (action) {
            case 0: {
                InvoiceAddCustomerBottomSheet invoiceAddCustomerBottomSheet = this.owner;
                Intrinsics.checkNotNullParameter(invoiceAddCustomerBottomSheet, "this$0");
                // Only ACTION_DOWN (0) sets the flag; other touch actions change nothing.
                if (motionEvent.getAction() != 0) {
                    return false;
                }
                // This listener only ever sets canSearchName to true and never resets it.
                invoiceAddCustomerBottomSheet.canSearchName = true;
                return false;
            }
            default: {
                InvoiceAddCustomerBottomSheet invoiceAddCustomerBottomSheet = this.owner;
                Intrinsics.checkNotNullParameter(invoiceAddCustomerBottomSheet, "this$0");
                if (motionEvent.getAction() != 0) {
                    return false;
                }
                invoiceAddCustomerBottomSheet.canSearchAddress = true;
                return false;
            }
        }
    }

    public TouchFlagListener(InvoiceAddCustomerBottomSheet invoiceAddCustomerBottomSheet, int action) {
        this.action = action;
        this.owner = invoiceAddCustomerBottomSheet;
    }
}

/*
 * Wraps a no-argument Kotlin function so it can be posted or scheduled as a Runnable, and calls
 * that function once each time run() executes, ignoring its return value.
 */
package app.invoice.callbacks;

import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity;
import com.seldeno.android.ui.vendor_management.ui.AddVendorsActivity;

/**
 * Both kinds call invoke() on the same action; kind only selects which activity's REQUEST_CODE is read.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final kotlin.jvm.functions.Function0 action;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                kotlin.jvm.functions.Function0 performAction = this.action;
                int requestCode = CreateInvoiceActivity.REQUEST_CODE;
                performAction.invoke();
                return;
            }
            // Every kind other than 0 takes this branch, negative values included.
            default: {
                kotlin.jvm.functions.Function0 callingFunction = this.action;
                int requestCode = AddVendorsActivity.REQUEST_CODE;
                callingFunction.invoke();
                return;
            }
        }
    }

    /**
     * The action is stored without a null check, so a null action fails with NullPointerException
     * only when run() executes.
     */
    public ActionRunnable(kotlin.jvm.functions.Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }
}

package app.invoice.callbacks;

import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity;
import com.seldeno.android.ui.vendor_management.ui.AddVendorsActivity;

/**
 * Both kinds call b() on the same action; kind only selects which activity's REQUEST_CODE is read.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final pn.a_2 action;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                pn.a_2 performAction = this.action;
                int requestCode = CreateInvoiceActivity.REQUEST_CODE;
                performAction.b();
                return;
            }
            default: {
                pn.a_2 callingFunction = this.action;
                int requestCode = AddVendorsActivity.REQUEST_CODE;
                callingFunction.b();
                return;
            }
        }
    }

    /**
     * A null action makes run() throw NullPointerException.
     */
    public ActionRunnable(pn.a_2 action, int kind) {
        this.kind = kind;
        this.action = action;
    }
}

/*
 * Touch listener for the owning fragment, where caseIndex picks the behaviour. Index 0 sets the
 * fragment's isNameLookupEnabled flag on a finger-down event; other indexes only read the action.
 * Every path returns false, so the touch is not consumed and the view still gets focus, typing and
 * clicks.
 */
package app.contacts;

import android.view.MotionEvent;
import android.view.View;

public final class TouchFlagListener implements View.OnTouchListener {
    public final int caseIndex;
    public final InvoiceAddVendorFragment owner;

    public TouchFlagListener(InvoiceAddVendorFragment invoiceAddVendorFragment, int i10) {
        this.caseIndex = i10;
        this.owner = invoiceAddVendorFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.caseIndex) {
            case 0:
                InvoiceAddVendorFragment invoiceAddVendorFragment = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceAddVendorFragment, "this$0");
                // Only ACTION_DOWN sets the flag, and nothing in this class clears it.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    invoiceAddVendorFragment.isNameLookupEnabled = true;
                    return false;
                }
                return false;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.owner, "this$0");
                motionEvent.getAction();
                return false;
        }
    }
}

/*
 * Forwards a click on a customer row to the adapter's callback, carrying the row position fixed at
 * construction: kind 0 asks for a delete, any other kind asks to edit the limit. The callback is
 * read from the adapter at click time, so a callback set after the listener was built still takes
 * effect, and a null callback makes the click do nothing.
 */
package ellavel;

import android.view.View;

public final class PaymentItemClickListener implements View.OnClickListener {
    public final int kind;
    public final TermsCustomerAdapter adapter;
    public final int position;

    /**
     * The argument order is adapter, position, kind, so swapping the two ints would bind the wrong
     * row or turn a delete click into an edit click.
     */
    public PaymentItemClickListener(TermsCustomerAdapter termsCustomerAdapter, int i, int i2) {
        this.kind = i2;
        this.adapter = termsCustomerAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        TermsCustomerAdapter termsCustomerAdapter = this.adapter;
        int i2 = this.position;
        switch (i) {
            case 0:
                TermsCustomerAdapter.CustomerActionCallback customerActionCallback2 = termsCustomerAdapter.callback;
                if (customerActionCallback2 != null) {
                    customerActionCallback2.onDeleteCustomer(i2);
                    return;
                }
                return;
            default:
                TermsCustomerAdapter.CustomerActionCallback customerActionCallback3 = termsCustomerAdapter.callback;
                if (customerActionCallback3 != null) {
                    customerActionCallback3.onEditLimit(i2);
                    return;
                }
                return;
        }
    }
}

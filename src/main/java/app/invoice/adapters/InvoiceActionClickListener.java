package app.invoice.adapters;

import android.view.View;

import com.seldeno.android.ui.invoice.model.InvoiceListItem;

/**
 * The invoice clicks moved out of ActionClickListener: a row of the invoice list. Each constructor fixes the action and the pair of objects onClick casts.
 */
public final class InvoiceActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object argument;

    public InvoiceActionClickListener(InvoiceListAdapter listAdapter, InvoiceListItem listItem) {
        action = 23;

        target = listAdapter;
        argument = listItem;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 23:
                InvoiceListAdapter listAdapter = (InvoiceListAdapter) target;
                InvoiceListItem listItem = (InvoiceListItem) argument;

                String invoiceId = listItem.getId();
                // A missing invoice id is passed as an empty string, because the listener receives
                // a non-null id.
                if (invoiceId == null) invoiceId = "";

                listAdapter.getListener().onActionSelected(invoiceId, listItem.getStatus());
                break;

        }
    }
}

package app.addon;

import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.seldeno.android.models.Customer;

import ellavel.CustomerListAdapter;

/**
 * A tap on a customer row of the terms-of-payment picker: ticks or unticks the row's checkbox as
 * a press on the box itself would, so the box's listener records the choice.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final CustomerListAdapter adapter;
    public final int position;
    public final CustomerListAdapter.CustomerViewHolder holder;
    public final Customer customer;

    public ItemClickListener(CustomerListAdapter adapter, int position,
            CustomerListAdapter.CustomerViewHolder holder, Customer customer) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.customer = customer;
    }

    @Override
    public final void onClick(View view) {
        MaterialCheckBox checkBox = holder.checkBox;
        checkBox.setPressed(true);
        checkBox.toggle();
        checkBox.setPressed(false);
    }
}

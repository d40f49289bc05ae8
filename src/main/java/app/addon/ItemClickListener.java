package app.addon;

import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.seldeno.android.models.AddOnOption;
import com.seldeno.android.models.Customer;

import ellavel.CustomerListAdapter;

/**
 * Two row taps (kind): 0, a customer row of the terms-of-payment picker, which ticks or unticks the
 * row's checkbox as a press on the box itself would, so the box's listener records the choice; 1,
 * an add-on option row's remove button (AddOnOptionAdapter), which drops the option and tells the
 * add-on editor.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final CustomerListAdapter adapter;
    public final int position;
    public final CustomerListAdapter.CustomerViewHolder holder;
    public final Customer customer;
    public final AddOnOptionAdapter optionAdapter;
    public final AddOnOption option;

    public ItemClickListener(CustomerListAdapter adapter, int position,
            CustomerListAdapter.CustomerViewHolder holder, Customer customer) {
        this.kind = 0;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.customer = customer;
        this.optionAdapter = null;
        this.option = null;
    }

    public ItemClickListener(AddOnOptionAdapter.OptionViewHolder optionHolder, AddOnOptionAdapter optionAdapter,
            AddOnOption option, int position) {
        this.kind = 1;
        this.adapter = null;
        this.position = position;
        this.holder = null;
        this.customer = null;
        this.optionAdapter = optionAdapter;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            // The first option equal to the tapped one goes; the rows after it are rebound so
            // their listeners carry their new positions.
            optionAdapter.options.remove(option);
            optionAdapter.notifyItemRemoved(position);
            optionAdapter.notifyItemRangeChanged(position, optionAdapter.getItemCount());
            optionAdapter.listener.onOptionsChanged();
            return;
        }
        MaterialCheckBox checkBox = holder.checkBox;
        checkBox.setPressed(true);
        checkBox.toggle();
        checkBox.setPressed(false);
    }
}

/*
 * Handles clicks inside one customer row. Mode 0 deletes the row and renumbers the survivors so
 * their keys run 0..n-1 again. Any other mode passes the row's current position to the adapter's
 * listener.
 */
package app.customer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerItemClickListener implements View.OnClickListener {
    public final int mode;
    public final AddCustomerAdapter adapter;
    public final AddCustomerAdapter.CustomerViewHolder holder;

    public CustomerItemClickListener(AddCustomerAdapter addCustomerAdapter, AddCustomerAdapter.CustomerViewHolder customerViewHolder, int i) {
        this.mode = i;
        this.adapter = addCustomerAdapter;
        this.holder = customerViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AddCustomerAdapter addCustomerAdapter = this.adapter;
                RecyclerView.ViewHolder viewHolder = this.holder;
                Intrinsics.checkNotNullParameter(addCustomerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "this$1");
                // getBindingAdapterPosition returns NO_POSITION (-1) while the item is unbound or
                // pending layout; then nothing is removed, but the renumbering below still runs.
                int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                if (addCustomerAdapter.customers.containsKey(Integer.valueOf(bindingAdapterPosition))) {
                    addCustomerAdapter.customers.remove(Integer.valueOf(bindingAdapterPosition));
                }
                // The map is rebuilt rather than edited so that keys stay contiguous. For example,
                // keys {0:A, 1:B, 2:C} with row 1 removed become {0:A, 1:C}. Other code reads keys
                // currentPosition and size-1 and needs no gaps.
                ArrayList arrayList = new ArrayList();
                Iterable<AddCustomerDataModel> values = addCustomerAdapter.customers.values();
                Intrinsics.checkNotNullExpressionValue(values, "customerHashMap.values");
                for (AddCustomerDataModel addCustomerDataModel : values) {
                    arrayList.add(addCustomerDataModel);
                }
                addCustomerAdapter.customers.clear();
                int size = arrayList.size();
                int i = 0;
                while (i < size) {
                    Map map = addCustomerAdapter.customers;
                    Integer valueOf = Integer.valueOf(i);
                    Object obj = arrayList.get(i);
                    Intrinsics.checkNotNullExpressionValue(obj, "customerList[i]");
                    map.put(valueOf, obj);
                    i++;
                }
                Logger.log("---->inside remove " + addCustomerAdapter.customers.values() + " and size " + addCustomerAdapter.customers.size());
                // Every row after the removed one changes position, so the whole list is rebound
                // instead of a single item.
                addCustomerAdapter.notifyDataSetChanged();
                return;
            default:
                AddCustomerAdapter addCustomerAdapter2 = this.adapter;
                RecyclerView.ViewHolder viewHolder2 = this.holder;
                Intrinsics.checkNotNullParameter(addCustomerAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder2, "this$1");
                // The position is forwarded as is, including -1 if the holder is not currently
                // bound.
                addCustomerAdapter2.listener.onItemClicked(viewHolder2.getBindingAdapterPosition());
                return;
        }
    }
}

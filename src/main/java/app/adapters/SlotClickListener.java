/*
 * Toggles the selection of one time slot in the owning TimeslotAdapter, whose selectedSlot holds
 * the date and slot joined by a single space, for example "Monday 09:30". Tapping the selected
 * slot clears it to an empty string, and tapping any other slot replaces it, so at most one slot
 * across all days is selected.
 */
package app.adapters;

import android.graphics.Color;
import android.view.View;

import r1.d0_2;

public class SlotClickListener implements View.OnClickListener {

    private final TimeslotAdapter.SlotRowAdapter rowAdapter;
    private final String slot;
    private final TimeslotAdapter.SlotRowAdapter.SlotHolder holder;

    public SlotClickListener(TimeslotAdapter.SlotRowAdapter rowAdapter, String slot, TimeslotAdapter.SlotRowAdapter.SlotHolder holder) {
        this.rowAdapter = rowAdapter;
        this.slot = slot;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (rowAdapter.owner.selectedSlot.equals(rowAdapter.date+" "+slot)) {
            rowAdapter.owner.selectedSlot = "";
            d0_2.d_2.q(holder.parentView, rowAdapter.createDefaultBackground());
        }
        else {
            rowAdapter.owner.selectedSlot = rowAdapter.date+" "+slot;
            d0_2.d_2.q(holder.parentView, rowAdapter.createSelectedBackground(holder.itemView.getContext()));
            holder.slotText.setTextColor(Color.WHITE);
        }
        // Rebinding the whole outer list rebuilds every day's SlotRowAdapter, which repaints the
        // previously selected slot with the default background.
        rowAdapter.owner.notifyDataSetChanged();
    }
}

/*
 * Shows available times grouped by day: each outer row holds a day title and a nested four-column
 * grid of slot buttons. Each outer bind builds a new SlotRowAdapter from the item's type, used as
 * the day label, and its body, used as the slot list. Selection is a single string on the outer
 * adapter, shared by every nested adapter and updated by SlotClickListener. SlotClickListener then
 * rebinds the whole outer list so each grid redraws its highlight.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.articles.ThemeUtils;
import app.conversation.JsonPayload;
import app.json.JsonUtils;
import app.ui.UiUtils;
import app.layout.ViewInflater;

import com.tokoko.and.R;

import java.util.ArrayList;

import r1.d0_2;

public class TimeslotAdapter extends RecyclerView.Adapter {

    public ArrayList<JsonPayload> items;
    /**
     * Empty means nothing is selected; otherwise it holds the day label and slot text joined by a
     * space.
     */
    public String selectedSlot = "";

    /**
     * The list is taken unchecked, so its elements must be JsonPayload or binding throws
     * ClassCastException.
     */
    public TimeslotAdapter(ArrayList times) {
        items = times;
    }

    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh0, int position) {

        DayHolder holder = (DayHolder)vh0;
        JsonPayload timeSlot = items.get(position);

        holder.titleView.setText(timeSlot.type);
        SlotRowAdapter itemAdapter = new SlotRowAdapter(timeSlot.type, timeSlot.body);
        // The holder's single GridLayoutManager, created once in DayHolder, is attached again on
        // each bind alongside a new adapter.
        holder.slotList.setLayoutManager(holder.layoutManager);
        holder.slotList.setAdapter(itemAdapter);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = ViewInflater.inflate(parent,R.layout.siq_item_timeslot, parent, false);
        return new DayHolder(row);
    }

    public class DayHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public RecyclerView slotList;
        public GridLayoutManager layoutManager;

        public DayHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.siq_timeslot_title);
            titleView.setTypeface(UiUtils.boldTypeface);
            slotList = itemView.findViewById(R.id.siq_timeslot_slot_layout);
            layoutManager = new GridLayoutManager(itemView.getContext(), 4);
        }

    }

    public class SlotRowAdapter extends RecyclerView.Adapter {

        // Enclosing adapter, used by SlotClickListener to update the selection.
        public final TimeslotAdapter owner = TimeslotAdapter.this;

        public String date;
        public com.google.gson.f_2 slots;

        public SlotRowAdapter(String date, com.google.gson.f_2 slots) {
            this.date = date;
            this.slots = slots;
        }

        @Override
        public int getItemCount() {
            // A null slot array gives an empty grid.
            if (slots == null) {
                return 0;
            }
            return slots.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder0, int position) {

            SlotHolder holder = (SlotHolder)holder0;
            // The slot text is read by index from the JSON array and converted with
            // JsonUtils.asString. It serves both as the label and as part of the selection key.
            String slot = JsonUtils.asString(slots.s.get(position));

            holder.slotText.setText(slot);

            // The key must be built the same way as in SlotClickListener, day plus one space plus
            // slot, or the selected slot would not be matched here.
            if (selectedSlot.equals(date+" "+slot)) {
                d0_2.d_2.q(holder.parentView, createSelectedBackground(holder.itemView.getContext()));
                holder.slotText.setTextColor(Color.WHITE);
            }
            else {
                d0_2.d_2.q(holder.parentView, createDefaultBackground());
            }

            holder.slotView.setOnClickListener(new SlotClickListener(this, slot, holder));

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = ViewInflater.inflate(parent, R.layout.siq_item_timeslot_times, parent, false);
            return new SlotHolder(row);
        }

        public final GradientDrawable createDefaultBackground() {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(UiUtils.dpToPixels(4.0F));
            // Outline style: a corner radius of 4dp converted to pixels and a 1-pixel stroke in a
            // fixed color, with no fill color set.
            bg.setStroke(1, Color.parseColor("#545454"));
            return bg;
        }

        public final GradientDrawable createSelectedBackground(Context context) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(UiUtils.dpToPixels(4.0F));
            // Filled with the theme's accent color, resolved from the given context, with no
            // stroke.
            bg.setColor(ThemeUtils.resolveColor(context, com.appsflyer.R.attr.colorAccent));
            return bg;
        }

        public class SlotHolder extends RecyclerView.ViewHolder {

            public LinearLayout parentView;
            public RelativeLayout slotView;
            public TextView slotText;

            public SlotHolder(View itemView) {
                super(itemView);
                parentView = itemView.findViewById(R.id.siq_timeslot_parent);
                slotView = itemView.findViewById(R.id.siq_timeslot_view);
                slotText = itemView.findViewById(R.id.siq_timeslot_text);
                slotText.setTypeface(UiUtils.regularTypeface);
            }

        }

    }

}

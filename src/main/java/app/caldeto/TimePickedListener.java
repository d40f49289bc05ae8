/*
 * Applies a time chosen in a MaterialTimePicker to one timing row when the picker's positive
 * button is pressed. Action 0 sets the closing time, which must be strictly later than the opening
 * time. Any other action sets the opening time, which must be strictly earlier than the closing
 * time. Both compare minutes since midnight. A bad pick shows a toast and leaves the timing
 * unchanged. An accepted pick is written to the timing and to the row's text view, and then the
 * adapter's listener is notified.
 */
package app.caldeto;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.seldeno.android.models.CaldeTo;

import kotlin.jvm.internal.Intrinsics;

public final class TimePickedListener implements View.OnClickListener {
    // 0 applies the picked time as closing time, anything else as opening time.
    public final int action;
    public final CaldeToAdapter adapter;
    public final CaldeTo timing;
    public final MaterialTimePicker picker;
    public final CaldeToAdapter.TimingViewHolder holder;

    public TimePickedListener(CaldeToAdapter adapter, CaldeTo timing, MaterialTimePicker picker, CaldeToAdapter.TimingViewHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.timing = timing;
        this.picker = picker;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (this.action == 0) {
            CaldeToAdapter adapter = this.adapter;
            CaldeTo timing = this.timing;
            MaterialTimePicker picker = this.picker;
            CaldeToAdapter.TimingViewHolder holder = this.holder;
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(timing, "$timing");
            Intrinsics.checkNotNullParameter(picker, "$picker");
            Intrinsics.checkNotNullParameter(holder, "$holder");
            // The opening time is parsed when the button is pressed, so a change to the opening
            // time made after the picker opened is still taken into account.
            int openHour = adapter.parseHour(timing.getOpenTime());
            int openMinute = adapter.parseMinute(timing.getOpenTime());
            // Example: an opening time of 09:00 is 540 minutes. Picking 09:00 (540) is rejected,
            // and 09:01 (541) is accepted.
            int pickedMinutes = (picker.getHour() * 60) + picker.getMinute();
            if (pickedMinutes <= (openHour * 60) + openMinute) {
                Toast.makeText(adapter.activity, "Jam Tutup tidak boleh kurang dari Jam Buka", Toast.LENGTH_LONG).show();
                return;
            }
            // The same formatted string is stored in the timing and then read back for display, so
            // the row shows exactly what is stored.
            timing.setCloseTime(adapter.formatTime(picker.getHour(), picker.getMinute()));
            holder.closeTime.setText(timing.getCloseTime());
            adapter.listener.onTimingChanged();
            return;
        }
        CaldeToAdapter adapter = this.adapter;
        CaldeTo timing = this.timing;
        MaterialTimePicker picker = this.picker;
        CaldeToAdapter.TimingViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(timing, "$timing");
        Intrinsics.checkNotNullParameter(picker, "$picker");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        int closeHour = adapter.parseHour(timing.getCloseTime());
        int closeMinute = adapter.parseMinute(timing.getCloseTime());
        // Example: a closing time of 21:00 is 1260 minutes. Picking 21:00 is rejected, and 20:59
        // (1259) is accepted.
        int pickedMinutes = (picker.getHour() * 60) + picker.getMinute();
        if (pickedMinutes >= (closeHour * 60) + closeMinute) {
            Toast.makeText(adapter.activity, "Jam Buka tidak boleh lebih dari Jam Tutup", Toast.LENGTH_LONG).show();
            return;
        }
        timing.setOpenTime(adapter.formatTime(picker.getHour(), picker.getMinute()));
        holder.openTime.setText(timing.getOpenTime());
        // The listener is reached only on an accepted pick; a rejected pick returns early without
        // notifying it.
        adapter.listener.onTimingChanged();
    }
}

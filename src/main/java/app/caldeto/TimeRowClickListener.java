/*
 * Opens a 24-hour clock time picker when the opening-time or closing-time field of a timing row is
 * tapped. The picker is preset to the row's current value. A TimePickedListener is then attached
 * to the picker's positive button to check and apply the chosen time. The opening-time path gives
 * that listener action 1 and the closing-time path gives it action 0. A row marked as open for 24
 * hours ignores the tap, so its fixed range cannot be edited here.
 */
package app.caldeto;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.seldeno.android.models.CaldeTo;

import kotlin.jvm.internal.Intrinsics;

public final class TimeRowClickListener implements View.OnClickListener {
    // 0 opens the opening-time picker, anything else the closing-time picker.
    public final int action;
    public final CaldeTo timing;
    public final CaldeToAdapter adapter;
    public final CaldeToAdapter.TimingViewHolder holder;

    public TimeRowClickListener(CaldeTo timing, CaldeToAdapter adapter, CaldeToAdapter.TimingViewHolder holder, int action) {
        this.action = action;
        this.timing = timing;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (this.action == 0) {
            CaldeTo timing = this.timing;
            CaldeToAdapter adapter = this.adapter;
            CaldeToAdapter.TimingViewHolder holder = this.holder;
            Intrinsics.checkNotNullParameter(timing, "$timing");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "$holder");
            // The 24-hour flag is checked on each tap, so toggling that mode takes effect at once
            // without building a new listener.
            if (!timing.getOpenFor24Hrs()) {
                int hour = adapter.parseHour(timing.getOpenTime());
                int minute = adapter.parseMinute(timing.getOpenTime());
                MaterialTimePicker picker = new MaterialTimePicker.Builder()
                        .setTimeFormat(TimeFormat.CLOCK_24H)
                        .setHour(hour)
                        .setMinute(minute % 60)
                        .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                        .setTitleText("Buka Waktu")
                        .build();
                // The tags "OpenTimePicker" and "CloseTimePicker" tell the two dialogs apart in
                // the activity's fragment manager.
                picker.show(adapter.activity.getSupportFragmentManager(), "OpenTimePicker");
                // Action 1 makes TimePickedListener set the opening time, checked against the
                // row's closing time.
                TimePickedListener listener = new TimePickedListener(adapter, timing, picker, holder, 1);
                picker.addOnPositiveButtonClickListener(listener);
            }
        } else {
            CaldeTo timing = this.timing;
            CaldeToAdapter adapter = this.adapter;
            CaldeToAdapter.TimingViewHolder holder = this.holder;
            Intrinsics.checkNotNullParameter(timing, "$timing");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "$holder");
            if (!timing.getOpenFor24Hrs()) {
                int hour = adapter.parseHour(timing.getCloseTime());
                int minute = adapter.parseMinute(timing.getCloseTime());
                MaterialTimePicker picker = new MaterialTimePicker.Builder()
                        .setTimeFormat(TimeFormat.CLOCK_24H)
                        .setHour(hour)
                        .setMinute(minute % 60)
                        .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                        .setTitleText("Tutup Waktu")
                        .build();
                picker.show(adapter.activity.getSupportFragmentManager(), "CloseTimePicker");
                // Action 0 makes TimePickedListener set the closing time, checked against the
                // row's opening time when the button is pressed.
                TimePickedListener listener = new TimePickedListener(adapter, timing, picker, holder, 0);
                picker.addOnPositiveButtonClickListener(listener);
            }
        }
    }
}

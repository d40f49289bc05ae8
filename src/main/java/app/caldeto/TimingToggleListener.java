/*
 * Reacts to the two switches of a timing row. The open switch, action 0, updates the open flag and
 * the row's open state. The 24-hour switch, action 1, sets the range to 00:00–23:59 when turned
 * on. When it is turned off, that exact range is replaced with 09:00–21:00. Both notify the
 * adapter's listener after changing the timing.
 */
package app.caldeto;

import android.widget.CompoundButton;

import com.seldeno.android.models.CaldeTo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TimingToggleListener implements CompoundButton.OnCheckedChangeListener {
    // 0 toggles the open switch, 1 toggles the open-24-hours switch.
    public final int action;
    public final CaldeTo timing;
    public final CaldeToAdapter.TimingViewHolder holder;
    public final CaldeToAdapter adapter;

    /**
     * The two constructors differ only in argument order: (timing, adapter, holder) gives action 0
     * and (timing, holder, adapter) gives action 1. Swapping the last two arguments in a call
     * therefore changes which switch the listener serves.
     */
    public TimingToggleListener(CaldeTo timing, CaldeToAdapter adapter, CaldeToAdapter.TimingViewHolder holder) {
        this.action = 0;
        this.timing = timing;
        this.adapter = adapter;
        this.holder = holder;
    }

    public TimingToggleListener(CaldeTo timing, CaldeToAdapter.TimingViewHolder holder, CaldeToAdapter adapter) {
        this.action = 1;
        this.timing = timing;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.action == 0) {
            CaldeTo timing = this.timing;
            CaldeToAdapter adapter = this.adapter;
            CaldeToAdapter.TimingViewHolder holder = this.holder;
            Intrinsics.checkNotNullParameter(timing, "$timing");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "$holder");
            // Only acts while the button is pressed; checked-state changes made from code while it
            // is not pressed leave the timing untouched.
            if (compoundButton.isPressed()) {
                timing.setOpen(isChecked);
                adapter.updateOpenState(holder, isChecked);
                adapter.listener.onTimingChanged();
            }
        } else {
            CaldeTo timing = this.timing;
            CaldeToAdapter.TimingViewHolder holder = this.holder;
            CaldeToAdapter adapter = this.adapter;
            Intrinsics.checkNotNullParameter(timing, "$timing");
            Intrinsics.checkNotNullParameter(holder, "$holder");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            if (compoundButton.isPressed()) {
                // Switching off from a custom range such as 08:00–17:00 keeps that range; only the
                // exact all-day range, compared ignoring case, is replaced.
                timing.setOpenFor24Hrs(isChecked);
                if (isChecked) {
                    // Turning 24-hour mode on also marks the day as open.
                    timing.setOpen(true);
                    timing.setOpenTime("00:00");
                    timing.setCloseTime("23:59");
                } else if (StringsKt.equals(timing.getOpenTime(), "00:00", true) && StringsKt.equals(timing.getCloseTime(), "23:59", true)) {
                    // Leaving 24-hour mode: replace the all-day range with a default range.
                    timing.setOpenTime("09:00");
                    timing.setCloseTime("21:00");
                }
                // Both time texts are refreshed in every case, including when the range did not
                // change.
                holder.closeTime.setText(timing.getCloseTime());
                holder.openTime.setText(timing.getOpenTime());
                // updateTimeBackground receives the new 24-hour state, not the open flag.
                adapter.updateTimeBackground(holder, isChecked);
                adapter.listener.onTimingChanged();
            }
        }
    }
}

package app.orders;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import app.ui.binding.ContentBinding;
import app.ui.binding.FilterBinding;

import java.util.TimeZone;

/**
 * The order filter sheet's case of DatePickerCallback, moved here: stores the picked start or
 * end date and redraws the date labels.
 */
public final class OrderDatePickerCallback implements MaterialPickerOnPositiveButtonClickListener {
    /**
     * The String key naming which filter date was picked.
     */
    public final Object owner;
    public final Object target;

    @Override
    public final void onPositiveButtonClick(Object object) {
        String targetDate = (String) this.owner;
        OrderFilterFragment orderFilterFragment = (OrderFilterFragment) this.target;
        Long timestamp = (Long) object;
        int unset = OrderFilterFragment.UNSET;
        if ("start_date".equals(targetDate)) {
            // Subtracting the raw offset moves the picked value to local midnight; at
            // UTC+7 that is 25,200,000 ms earlier. The raw offset leaves out daylight
            // saving.
            orderFilterFragment.startDate = timestamp - TimeZone.getDefault().getRawOffset();
            Long endDate = orderFilterFragment.endDate;
            if (endDate != null) {
                // Keeps the range ordered: an end before the new start is pulled up to it.
                // A null end stays unset.
                if (endDate < orderFilterFragment.startDate) {
                    orderFilterFragment.endDate = orderFilterFragment.startDate;
                }
            }
            FilterBinding binding = orderFilterFragment.binding;
            if (binding != null) {
                ContentBinding content = binding.getStartEndDateFilters();
                if (content != null) {
                    // Clicks the end date field as if tapped, so the end date is asked next; any
                    // missing binding level skips the click.
                    android.view.View actionButton = content.endDateContainer;
                    if (actionButton != null) {
                        actionButton.performClick();
                    }
                }
            }
        } else if ("end_date".equals(targetDate)) {
            // 86,399,999 ms is one day less one millisecond, so the end is the last
            // millisecond of the picked local day and the range includes that whole day.
            orderFilterFragment.endDate = timestamp - (long) TimeZone.getDefault().getRawOffset() + 86399999L;
            Long startDate = orderFilterFragment.startDate;
            if (startDate != null) {
                // This mirrors the start rule. A start after the new end is pulled down to
                // it, which puts the start on the end's final millisecond.
                if (startDate > orderFilterFragment.endDate) {
                    orderFilterFragment.startDate = orderFilterFragment.endDate;
                }
            }
        }
        // Runs for any key, so an unrecognised key still refreshes the labels without
        // changing either date.
        orderFilterFragment.updateDateLabels();
        return;
    }

    /**
     * targetDate is expected to be "start_date" or "end_date"; any other key changes no date.
     */
    public OrderDatePickerCallback(String targetDate, OrderFilterFragment orderFilterFragment) {
        this.owner = targetDate;
        this.target = orderFilterFragment;
    }

}

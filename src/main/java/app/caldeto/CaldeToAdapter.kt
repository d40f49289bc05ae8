/*
 * Binds a list of CaldeTo day schedules to RecyclerView rows, each with a day name, an open/closed
 * switch, open and close times and a 24-hour checkbox. onCreateViewHolder inflates a row, and
 * TimingViewHolder looks up its views once. onBindViewHolder then fills those views from the
 * CaldeTo at that position and attaches new listeners. updateOpenState and updateTimeBackground
 * restyle a row. parseHour, parseMinute and formatTime convert between "HH:mm" text and numbers.
 */
package app.caldeto

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.switchmaterial.SwitchMaterial
import com.tokoko.and.R
import com.seldeno.android.models.CaldeTo
import com.seldeno.android.models.Weekday
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

/**
 * Shows one row per CaldeTo. Edits are written straight into those same objects, then
 * listener.onTimingChanged() is called.
 */
class CaldeToAdapter(
    @JvmField val activity: AppCompatActivity,
    storeTimings: List<CaldeTo>,
    @JvmField val listener: TimingChangeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows read from this list by index, so reassigning it doesn't redraw anything until the
     * adapter is notified of the change.
     */
    @JvmField var timings = storeTimings

    interface TimingChangeListener {
        fun onTimingChanged()
    }

    /**
     * Open shows the detail container and sets the tag to "Buka" in colorPrimary; closed hides the
     * container and sets the tag to "Tutup" in red.
     */
    fun updateOpenState(holder: TimingViewHolder, open: Boolean) {
        if (open) {
            holder.detailContainer.show()
            holder.openCloseTag.text = "Buka"
            holder.openCloseTag.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
        } else {
            holder.detailContainer.gone()
            holder.openCloseTag.text = "Tutup"
            holder.openCloseTag.setTextColor(ContextCompat.getColor(activity, R.color.red))
        }
    }

    /**
     * Reads the digits before the first colon, so "09:30" gives 9. Null text, text with no colon
     * and a non-numeric part such as "ab:30" all give 0.
     */
    fun parseHour(text: String?): Int {
        if (text == null) return 0
        val index = text.indexOf(":")
        if (index < 0) return 0
        return try {
            text.substring(0, index).toInt()
        } catch (e: NumberFormatException) {
            0
        }
    }

    /**
     * Reads everything after the first colon, so "09:30" gives 30. With no colon, indexOf gives
     * -1, so the start is 0 and the whole text is parsed: "45" gives 45. Null or non-numeric text
     * gives 0.
     */
    fun parseMinute(text: String?): Int {
        if (text == null) return 0
        val index = text.indexOf(":") + 1
        return try {
            text.substring(index).toInt()
        } catch (e: NumberFormatException) {
            0
        }
    }

    /**
     * Pads single digits with a leading zero, so (7, 5) gives "07:05" and (12, 30) gives "12:30";
     * values are not range-checked.
     */
    fun formatTime(hours: Int, minutes: Int): String {
        val hoursString = if (hours < 10) "0$hours" else hours
        val minutesString = if (minutes < 10) "0$minutes" else minutes
        return "$hoursString:$minutesString"
    }

    /**
     * Both time fields always get the same drawable: background_radius_4dp_gray while the day is
     * 24 hours, rounded_border_grey otherwise.
     */
    fun updateTimeBackground(holder: TimingViewHolder, open24Hour: Boolean) {
        if (open24Hour) {
            holder.openTime.background = ContextCompat.getDrawable(activity, R.drawable.background_radius_4dp_gray)
            holder.closeTime.background = ContextCompat.getDrawable(activity, R.drawable.background_radius_4dp_gray)

        } else {
            holder.openTime.background = ContextCompat.getDrawable(activity, R.drawable.rounded_border_grey)
            holder.closeTime.background = ContextCompat.getDrawable(activity, R.drawable.rounded_border_grey)
        }
    }

    override fun getItemCount(): Int {
        return timings.size
    }

    /**
     * Holders are reused for other positions, so every view state and every listener is set again
     * here; each new listener captures this position's CaldeTo and holder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as TimingViewHolder
        val caldeTo = timings[position]

        // A day outside the seven Weekday values listed reaches the else branch and throws
        // IllegalArgumentException, which stops the bind.
        holder.dayName.text = when (caldeTo.day) {
            Weekday.monday -> activity.getString(R.string.monday)
            Weekday.tuesday -> activity.getString(R.string.tuesday)
            Weekday.wednesday -> activity.getString(R.string.wednesday)
            Weekday.thursday -> activity.getString(R.string.thursday)
            Weekday.friday -> activity.getString(R.string.friday)
            Weekday.saturday -> activity.getString(R.string.saturday)
            Weekday.sunday -> activity.getString(R.string.sunday)
            else -> throw IllegalArgumentException("${caldeTo.day} is not a supported weekday.")
        }

        holder.openCloseSwitch.isChecked = caldeTo.open
        updateOpenState(holder, caldeTo.open)

        holder.openTime.text = caldeTo.openTime
        holder.closeTime.text = caldeTo.closeTime
        holder.open24Hour.isChecked = caldeTo.openFor24Hrs
        updateTimeBackground(holder, caldeTo.openFor24Hrs)

        // The two TimingToggleListener calls differ only in argument order, which selects a
        // different constructor for the switch and for the 24-hour checkbox; keep each order with
        // its view.
        holder.openCloseSwitch.setOnCheckedChangeListener(TimingToggleListener(caldeTo, this, holder))
        // The last argument is 0 for the open-time view and 1 for the close-time view.
        holder.openTime.setOnClickListener(TimeRowClickListener(caldeTo, this, holder, 0))
        holder.closeTime.setOnClickListener(TimeRowClickListener(caldeTo, this, holder, 1))
        holder.open24Hour.setOnCheckedChangeListener(TimingToggleListener(caldeTo, holder, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_timing, parent, false)
        return TimingViewHolder(v)
    }

    /**
     * Looks up every row view once, when the holder is created, so binding does no findViewById
     * calls.
     */
    class TimingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val dayName: AppCompatTextView = view.findViewById(R.id.day_name)
        @JvmField val openCloseTag: AppCompatTextView = view.findViewById(R.id.open_close_tag)
        @JvmField val openCloseSwitch: SwitchMaterial = view.findViewById(R.id.open_close_switch)
        @JvmField val detailContainer: ConstraintLayout = view.findViewById(R.id.timing_detail_container)
        @JvmField val openTime: AppCompatTextView = view.findViewById(R.id.open_time)
        @JvmField val closeTime: AppCompatTextView = view.findViewById(R.id.close_time)
        @JvmField val open24Hour: MaterialCheckBox = view.findViewById(R.id.open_24_hour)
    }
}

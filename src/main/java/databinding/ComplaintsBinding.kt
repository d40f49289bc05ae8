/*
 * Wraps the complaints screen and gives its included chip row its own binding,
 * ComplaintFilterChipsBinding, whose lookups search only that row; the list, the empty text and
 * the spinner are found on the screen itself.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.chip.Chip
import com.tokoko.and.R

/** The complaints screen (activity_complaints). */
class ComplaintsBinding(private val rootView: View) : ViewBinding {
    @JvmField val ivBack: ImageView = rootView.findViewById(R.id.iv_back)
    @JvmField val loading: ProgressBar = rootView.findViewById(R.id.loading)
    /**
     * The chip row is found and wrapped while this binding is constructed, so its chips are ready
     * as soon as inflate returns.
     */
    @JvmField val filterChips = ComplaintFilterChipsBinding(rootView.findViewById(R.id.complaint_filter_chips))
    @JvmField val complaintsList: RecyclerView = rootView.findViewById(R.id.complaints_list)
    @JvmField val emptyView: TextView = rootView.findViewById(R.id.complaints_empty)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ComplaintsBinding(inflater.inflate(R.layout.activity_complaints, null, false))
    }
}

/** The complaints screen's status chips and the chip that opens the filter sheet. */
class ComplaintFilterChipsBinding(private val rootView: View) : ViewBinding {
    @JvmField val filterChip: Chip = rootView.findViewById(R.id.filter_complaints_filter)
    @JvmField val allChip: Chip = rootView.findViewById(R.id.filter_complaints_all)
    /**
     * Chip ids match the filter sheet's radio ids: new, processed and done sit under the RAISED,
     * ACCEPTED and REPLACED names that ComplaintFilterDialog maps those radios to.
     */
    @JvmField val raisedChip: Chip = rootView.findViewById(R.id.filter_complaints_new)
    @JvmField val acceptedChip: Chip = rootView.findViewById(R.id.filter_complaints_processed)
    @JvmField val replacedChip: Chip = rootView.findViewById(R.id.filter_complaints_done)
    @JvmField val rejectedChip: Chip = rootView.findViewById(R.id.filter_complaints_rejected)

    override fun getRoot(): View = rootView
}

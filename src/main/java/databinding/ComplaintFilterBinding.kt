/*
 * Wraps the complaint filter sheet. ComplaintFilterDialog inflates it in onCreateView, maps the
 * status group's checked radio to a ComplaintStatus name, and gives the close, reset and save
 * views an OrderFilterClickListener with 0, 1 and 2.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.radiobutton.MaterialRadioButton
import com.tokoko.and.R

/** The complaint status filter sheet (bottomsheet_complaint_filter). */
class ComplaintFilterBinding(private val rootView: View) : ViewBinding {
    @JvmField val closeButton: ImageView = rootView.findViewById(R.id.iv_close)
    @JvmField val statusGroup: RadioGroup = rootView.findViewById(R.id.complaint_status_group)
    @JvmField val allRadio: MaterialRadioButton = rootView.findViewById(R.id.radio_complaints_all)
    /**
     * The dialog maps radio_complaints_new to RAISED, processed to ACCEPTED, done to REPLACED and
     * rejected to REJECTED; the all radio falls to its null branch.
     */
    @JvmField val raisedRadio: MaterialRadioButton = rootView.findViewById(R.id.radio_complaints_new)
    @JvmField val acceptedRadio: MaterialRadioButton = rootView.findViewById(R.id.radio_complaints_processed)
    @JvmField val replacedRadio: MaterialRadioButton = rootView.findViewById(R.id.radio_complaints_done)
    @JvmField val rejectedRadio: MaterialRadioButton = rootView.findViewById(R.id.radio_complaints_rejected)
    @JvmField val resetButton: AppCompatTextView = rootView.findViewById(R.id.reset_filter)
    @JvmField val saveButton: AppCompatTextView = rootView.findViewById(R.id.apply_filter)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * parent only supplies layout params; with attachToParent false the sheet's own view is
         * returned for the fragment to attach.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            ComplaintFilterBinding(inflater.inflate(R.layout.bottomsheet_complaint_filter, parent, false))
    }
}

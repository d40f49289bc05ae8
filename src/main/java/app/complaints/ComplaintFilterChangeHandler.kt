/*
 * Turns a tap on one of the complaint status chips into a status filter on the screen's view
 * model. The chip's id picks a ComplaintStatus name, and any other id passes null, which clears
 * the filter.
 */
package app.complaints

import android.widget.CompoundButton
import com.seldeno.android.models.ComplaintStatus
import com.seldeno.android.ui.customer_complaints.ComplaintsActivity
import com.tokoko.and.R

/**
 * The complaints screen's status chips: the complaints screen's case of CheckedChangeHandler,
 * moved here.
 */
class ComplaintFilterChangeHandler(private val target: ComplaintsActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val activity = target
        // Changes made by code while the button is not pressed are skipped, so only a user's tap
        // reaches the view model.
        if (button.isPressed) {
            val viewModel = activity.viewModel
            val status = when (button.id) {
                R.id.filter_complaints_done -> ComplaintStatus.REPLACED.name
                R.id.filter_complaints_new -> ComplaintStatus.RAISED.name
                R.id.filter_complaints_processed -> ComplaintStatus.ACCEPTED.name
                R.id.filter_complaints_rejected -> ComplaintStatus.REJECTED.name
                else -> null
            }
            viewModel.filterByStatus(status)
        }
    }
}

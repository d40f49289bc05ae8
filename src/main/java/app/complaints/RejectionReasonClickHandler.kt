package app.complaints

import android.view.View
import android.widget.AdapterView
import com.seldeno.android.ui.customer_complaints.ComplaintRejectionActivity
import java.util.ArrayList

/**
 * The rejection screen's case of ItemClickHandler, moved here: the picked reason becomes the
 * view model's reason.
 */
class RejectionReasonClickHandler(
    private val owner: ComplaintRejectionActivity,
    private val payload: ArrayList<*>,
) : AdapterView.OnItemClickListener {

    /**
     * Position indexes the payload list directly, so it must be in range of the list the adapter
     * shows.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val viewModel = owner.viewModel
        // Every payload entry is a String.
        val selected = payload[position] as String
        viewModel.reason = selected
        viewModel.updateSubmitEnabled()
    }
}

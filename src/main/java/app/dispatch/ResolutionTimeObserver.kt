package app.dispatch

import androidx.lifecycle.Observer
import app.complaints.ComplaintsAdapter
import app.complaints.OrderTimeComparator
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.ui.customer_complaints.ComplaintsActivity
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

/**
 * Shows the filtered complaints, newest complaint first, each new one with the time left to answer
 * it out of resolutionTimeHr hours.
 */
class ResolutionTimeObserver(
    private val activity: ComplaintsActivity,
    private val resolutionTimeHr: Long,
) : Observer<List<OrdersModel>> {
    override fun onChanged(value: List<OrdersModel>) {
        val orders = value.sortedWith(OrderTimeComparator<OrdersModel>())
        activity.binding.complaintsList.adapter =
            ComplaintsAdapter(activity, orders, resolutionTimeHr * 60 * 60 * 1000, activity)
        if (orders.isEmpty()) activity.binding.emptyView.show() else activity.binding.emptyView.gone()
    }
}

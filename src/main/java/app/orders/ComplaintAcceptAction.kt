/*
 * When a confirmation dialog is accepted, marks the order's complaint as accepted through the
 * screen's complaint view model, logs an analytics event describing the complaint, then closes the
 * dialog, in that order.
 */
package app.orders

import android.app.Dialog
import app.analytics.AnalyticsTracker2
import app.order.helpers.OrderUtils
import com.seldeno.android.models.ComplaintStatus
import com.seldeno.android.models.OrderComplaint
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.ui.orders.OrderDetailScreen
import org.json.JSONException

class ComplaintAcceptAction(
    private val screen: OrderDetailScreen,
    private val order: OrdersModel,
    private val orderValue: Int,
    private val complaint: OrderComplaint
) : Function1<Dialog, Unit> {
    /**
     * Both order.orderId!! reads throw if the order has no id, and the first one comes before the
     * status update, so nothing is sent, logged or dismissed then.
     */
    override fun invoke(dialog: Dialog) {
        screen.complaintViewModel.updateComplaintStatus(
            order.orderId!!,
            ComplaintStatus.ACCEPTED.name
        )
        val orderValue = orderValue
        val orderId = order.orderId!!
        val productType = screen.productType
        val solution = complaint.expectedSolution
        val status = OrderUtils.toItemStatusLabel(complaint.itemStatus)
        val reason = OrderUtils.toCancelReasonLabel(complaint.type)
        val properties = AnalyticsTracker2.EventParams()
        // A JSONException keeps only the properties put before it, and the event is still logged
        // with them; null product type or solution is sent as an empty string.
        try {
            properties.put("order_value", orderValue)
            properties.put("order_id", orderId)
            properties.put("product_type", productType ?: "")
            properties.put("complain_type", solution ?: "")
            properties.put("order_status", status)
            properties.put("issue", reason)
        } catch (exception: JSONException) {

        }

        AnalyticsTracker2.instance.logEvent(
          "complaint_detail_tap_confirm",
          properties
        )

        dialog.dismiss()
    }
}

/*
 * Acts as the confirm callback for a complaint return or exchange dialog: when invoked with the
 * dialog, it gathers order and complaint details into analytics properties and logs a confirmation
 * tap event. It then asks the screen's complaint view model to update the complaint status for
 * this order and source, and finally dismisses the dialog.
 */
package app.orders

import android.app.Dialog
import app.analytics.AnalyticsTracker2
import app.order.helpers.OrderUtils
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.ui.orders.OrderDetailScreen
import org.json.JSONException

internal class OrderComplaintConfirmHandler(
    private val order: OrdersModel,
    private val screen: OrderDetailScreen,
    private val source: String
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        // The order id must be non-null; a null id throws here, before any event is logged or the
        // dialog is dismissed.
        val orderId = order.orderId!!
        val orderValue = order.total_price.toInt()
        val productType = screen.productType
        val complaintType = order.complain?.expectedSolution
        val itemStatus = OrderUtils.toItemStatusLabel(order.complain?.itemStatus)
        val issue = OrderUtils.toCancelReasonLabel(order.complain?.type)
        val properties = AnalyticsTracker2.EventParams().apply {
            try {
                put("order_value", orderValue)
                put("order_id", orderId)
                put("product_type", productType ?: "")
                put("complain_type", complaintType ?: "")
                put("order_status", itemStatus)
                put("issue", issue)
            } catch (error: JSONException) {

            }
        }
        AnalyticsTracker2.instance.logEvent("complaint_return_exchange_confirmation_tap_done", properties)
        val failedOrderViewModel = this.screen.complaintViewModel
        failedOrderViewModel.updateComplaintStatus(this.order.orderId!!, this.source)
        dialog.dismiss()
    }
}

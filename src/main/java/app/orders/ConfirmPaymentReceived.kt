/*
 * Handles the positive button of an order action dialog: it may log analytics, then asks the
 * screen's view model to move the order to the dialog's next status and dismisses the dialog. TOP
 * orders log a fixed payment-confirmed event with a due-date status. Other orders log the dialog's
 * own event name with basket and delivery figures.
 */
package app.orders

import android.app.Dialog
import app.analytics.AnalyticsTracker2
import logging.Logger
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.PaymentMethod
import com.seldeno.android.ui.orders.OrderDetailScreen
import org.json.JSONException

class ConfirmPaymentReceived(
    private val paymentInfo: OrderActions.OrderActionDialogData,
    private val order: OrdersModel,
    private val productCount: Int,
    private val quantity: Int,
    private val gmv: Int,
    private val deliveryMethod: String?,
    private val deliveryFee: Int?,
    private val screen: OrderDetailScreen
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        // A null or blank event name skips all analytics, but the status change and dismissal
        // below still run.
        paymentInfo.positiveButtonEvent?.takeIf { it.isNotBlank() }?.let { eventName ->
            if (order.paymentMethod == PaymentMethod.TOP.name) {
                val buyerId = order.user?.userId ?: ""
                // Due days map to a status: 3 gives before_due_date, 0 gives on and -2 gives
                // after_due_date. A null value gives an empty string.
                val paymentDueDateStatus = order.topDueDays?.let { days ->
                    when {
                        days > 0 -> "before_due_date"
                        days == 0 -> "on"
                        else -> "after_due_date"
                    }
                } ?: ""
                val orderId = order.orderId ?: ""
                val topPaymentProperties = AnalyticsTracker2.EventParams()
                try {
                    topPaymentProperties.put("buyer_id", buyerId)
                    topPaymentProperties.put("payment_method", "top")
                    topPaymentProperties.put("payment_due_date_status", paymentDueDateStatus)
                    topPaymentProperties.put("status", "success")
                    topPaymentProperties.put("order_id", orderId)
                } catch (e: JSONException) {
                    // A failing put is only logged, and the event is still sent with the
                    // properties added before it.
                    Logger.error(e)
                }
                AnalyticsTracker2.instance.logEvent("active_order_payment_received_confirmed", topPaymentProperties)
            } else {
                // is_bnpl is true only when the method is BNPL and BNPL details are present.
                val isBNPL = order.paymentMethod == PaymentMethod.BNPL.name && order.bnplDetails != null
                val eventProperties = AnalyticsTracker2.EventParams().put("event", eventName).put("source", "order_detail")
                try {
                    eventProperties.put("source", "order_detail")
                    eventProperties.put("number_of_products", productCount)
                    eventProperties.put("quantity", quantity)
                    eventProperties.put("gmv", gmv)
                    eventProperties.put("delivery_method", deliveryMethod ?: "")
                    eventProperties.put("delivery_fee", deliveryFee ?: 0)
                    eventProperties.put("is_bnpl", isBNPL)
                } catch (e: JSONException) {
                    Logger.error(e)
                }
                AnalyticsTracker2.instance.logEvent(eventName, eventProperties)
            }
        }
        // This runs on every click, after any logging, and sends the name of the dialog's next
        // status.
        screen.viewModel.changeOrderStatus(
            paymentInfo.nextStatus.name,
            order
        )
        dialog.dismiss()
    }
}

/*
 * Logs an analytics event when a payment dialog's negative-button event name is non-blank, then
 * dismisses the dialog in every case. TOP orders send a fixed confirmed-payment event with buyer,
 * due-date status and order id, and other methods send the configured event with a BNPL flag. A
 * JSONException while filling params is logged and the event still goes out.
 */
package app.orders

import android.app.Dialog
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.PaymentMethod
import app.analytics.AnalyticsTracker2
import logging.Logger
import org.json.JSONException

internal class PaymentDialogDismissTracker(
    private val viewHolder: OrderActions.OrderActionDialogData,
    private val order: OrdersModel
) : Function1<Dialog, Unit> {
    override fun invoke(dialog: Dialog) {
        if (!viewHolder.negativeButtonEvent.isNullOrBlank()) {
            if (order.paymentMethod == PaymentMethod.TOP.name) {
                val buyerId = order.user?.userId.orEmpty()
                // Null due days give an empty status, 0 gives on, a negative value such as -3
                // gives after_due_date and a positive one such as 5 gives before_due_date.
                val paymentStatus = when (order.topDueDays?.toInt()) {
                    null -> ""
                    0 -> "on"
                    in Int.MIN_VALUE..-1 -> "after_due_date"
                    else -> "before_due_date"
                }
                val status = "fail"
                val orderId = order.orderId.orEmpty()
                val props = AnalyticsTracker2.EventParams()
                try {
                    props.put("buyer_id", buyerId)
                    props.put("payment_method", "top")
                    props.put("payment_due_date_status", paymentStatus)
                    props.put("status", status)
                    props.put("order_id", orderId)
                } catch (e: JSONException) {
                    Logger.logException(e)
                }
                AnalyticsTracker2.instance.logEvent("active_order_payment_received_confirmed", props)
            } else {
                // The outer blank check guarantees a value, so !! cannot throw here.
                val event = viewHolder.negativeButtonEvent!!
                val props2 = AnalyticsTracker2.EventParams()
                try {
                    props2.put("is_bnpl",
                        order.paymentMethod == PaymentMethod.BNPL.name && order.bnplDetails != null)
                } catch (e: JSONException) {
                    Logger.logException(e)
                }
                AnalyticsTracker2.instance.logEvent(event, props2)
            }
        }
        dialog.dismiss()
    }
}

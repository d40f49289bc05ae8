/*
 * Handles confirmation of an order cancellation. It builds analytics parameters from the order and
 * the counts passed in, logs a confirmation event, opens the cancellation-reason sheet on the
 * detail screen and then dismisses the dialog. The sheet receives the screen's reloadOrder method
 * as its callback.
 */
package app.orders

import android.app.Dialog
import app.analytics.AnalyticsTracker2
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.PaymentMethod
import com.seldeno.android.ui.orders.OrderDetailScreen
import logging.Logger
import org.json.JSONException

internal class CancelOrderConfirmListener(
    private val productCount: Int,
    private val quantity: Int,
    private val orderCount: Int,
    private val deliveryMethod: String?,
    private val deliveryFee: Int?,
    private val order: OrdersModel,
    private val detailScreen: OrderDetailScreen
) : (Dialog) -> Unit {

    override fun invoke(dialog: Dialog) {
        val status = order.order_status
        val isBnpl = order.paymentMethod == PaymentMethod.BNPL.name
        // True only for BNPL orders that carry bnplDetails; a BNPL order without them reports
        // false.
        val showRefundPopup = isBnpl && order.bnplDetails != null

        val data = AnalyticsTracker2.EventParams().put("orderStatus", status)

        // A JSONException from any put is logged, and the event is still sent with the parameters
        // added before the failure.
        try {
            data.put("number_of_products", productCount)
            data.put("quantity", quantity)
            data.put("", orderCount)
            data.put("delivery_method", deliveryMethod ?: "")
            data.put("delivery_fee", deliveryFee ?: 0)
            data.put("order_status", status)
            data.put("", showRefundPopup)
        } catch (e: JSONException) {
            Logger.error(e)
        }

        AnalyticsTracker2.instance.logEvent("cancel_order_confirmation_ok", data)

        CancellationReasonSheet.newInstance(
            order,
            detailScreen::reloadOrder
        ).show(detailScreen.supportFragmentManager, "cancel")

        dialog.dismiss()
    }
}

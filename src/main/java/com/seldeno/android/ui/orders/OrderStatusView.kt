/*
 * Renders an order's status header: status label, color and icon, delivery label and icon, and,
 * for cancelled orders, the cancellation reason and a refund hint. bindOrder runs inside
 * with(OrderActionHelper), so the label and icon lookups come from that helper, while the status
 * color comes from OrderUtils.
 */
package com.seldeno.android.ui.orders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.order.helpers.OrderUtils
import app.orders.OrderActions as OrderActionHelper
import com.tokoko.and.R
import com.seldeno.android.models.OrderStatus
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.PaymentMethod
import com.seldeno.android.models.PaymentStatus
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

class OrderStatusView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {

    val container: LinearLayout
    val status: AppCompatTextView
    val deliveryType: AppCompatTextView
    val separator: View
    val cancellationReason: AppCompatTextView
    val paymentRefundHint: AppCompatTextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.order_status_view, this, true)

        container = view.findViewById<LinearLayout>(R.id.status_container)
        status = view.findViewById<AppCompatTextView>(R.id.order_status)
        deliveryType = view.findViewById<AppCompatTextView>(R.id.delivery_type)
        separator = view.findViewById<View>(R.id.separator)
        cancellationReason = view.findViewById<AppCompatTextView>(R.id.cancellation_reason)
        paymentRefundHint = view.findViewById<AppCompatTextView>(R.id.payment_refund_hint)
    }

    fun bindOrder(orders: OrdersModel) {
        with(OrderActionHelper) {
            status.text = getOrderStatusLabel(orders)
            val backgroundColor = OrderUtils.getOrderStatusColor(orders, context)
            status.setTextColor(backgroundColor)
            status.setCompoundDrawablesWithIntrinsicBounds(
                getOrderStatusIconRes(
                    orders.order_status,
                    orders.deliveryType,
                    orders
                ), 0, 0, 0
            )
            deliveryType.text = getDeliveryLabel(orders)
            deliveryType.setCompoundDrawablesWithIntrinsicBounds(
                getDeliveryIconRes(orders), 0, 0, 0
            )

            // Takes the first update whose status is CANCELED or REJECTED; the result is null when
            // none matches or the update list itself is null.
            val cancelledStatusUpdate = orders.orderStatusUpdates?.find {
                it.status == OrderStatus.CANCELED.name || it.status == OrderStatus.REJECTED.name
            }

            // The completed background applies only when no cancel or reject update appears in the
            // history; otherwise the container background is left as it was.
            if (orders.order_status == OrderStatus.COMPLETED.name && cancelledStatusUpdate == null) {
                container.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.complaint_completed_bg)
                )
            }

            if (orders.order_status == OrderStatus.CANCELED.name) {
                // The elvis branch builds a lambda and calls it at once, so the separator and
                // reason are hidden only when cancellationReason is null.
                orders.cancellationReason?.let {
                    separator.show()
                    cancellationReason.show()
                    cancellationReason.text = it
                } ?: {
                    separator.gone()
                    cancellationReason.gone()
                }()

                // The refund hint appears only for cancelled orders paid by the PAYMENT method
                // with PAID status.
                if (orders.paymentMethod == PaymentMethod.PAYMENT.name && orders.paymentStatus == PaymentStatus.PAID.name) {
                    paymentRefundHint.show()
                } else {
                    paymentRefundHint.gone()
                }
            } else {
                separator.gone()
                cancellationReason.gone()
                paymentRefundHint.gone()
            }
        }


    }
}

/*
 * Shows an order's deadline row: a title chosen from the status and payment method, and a value
 * text. For TOP orders in DELIVERED status the value is a count of days until due; for other
 * orders it is a status time text from OrderActionHelper. bindResolutionTime runs inside
 * with(OrderActionHelper), so isBnplOrder, getTopDueColorRes and getStatusTimeText resolve on that
 * helper. The value row is hidden when its text is blank or the order is BNPL, but the title is
 * always assigned.
 */
package com.seldeno.android.ui.orders

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.orders.OrderActions as OrderActionHelper
import com.tokoko.and.R
import com.seldeno.android.models.OrderStatus
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.PaymentMethod
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import kotlin.math.abs

class OrderResolutionTimeView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {


    private val resolutionTitle: AppCompatTextView
    private val resolutionValue: AppCompatTextView
    private val resolutionStatusLayout: LinearLayout

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.order_resolution_time_view,
            this,
            true
        )

        resolutionTitle =
            view.findViewById(R.id.order_resolution_time_title)
        resolutionValue =
            view.findViewById(R.id.order_resolution_time_value)
        resolutionStatusLayout =
            view.findViewById(R.id.resolution_status_layout)
    }

    fun bindResolutionTime(
        order: OrdersModel,
        orderDuration: Long?,
        resolutionDaysLeft: Int?,
    ) {
        with(OrderActionHelper) {
            val status = order.order_status
            val topDueRemaining = resolutionDaysLeft

            // For example, DELIVERED with a non-TOP payment gives the auto-confirm title, and
            // READY_TO_PICKUP gets a title only for BNPL orders. Any status not listed gives an
            // empty title.
            val title = when {
                status == OrderStatus.ACCEPTED.name|| status == OrderStatus.IN_PROCESS.name ->
                    "Batas Proses Pesanan"

                status == OrderStatus.READY_TO_PICKUP.name ->
                    if (isBnplOrder(order)) "Batas Proses Pesanan" else ""

                status == OrderStatus.DELIVERED.name -> when {
                    order.paymentMethod != PaymentMethod.TOP.name ->
                        "Konfirmasi Pesanan Otomatis"

                    // For TOP orders, a resolutionDaysLeft of 0 or more gives the due title, a
                    // negative count gives the overdue title, and null gives an empty title.
                    topDueRemaining != null ->
                        if (topDueRemaining > 0 || topDueRemaining == 0)
                            "Waktu Jatuh Tempo"
                        else
                            "Lewat Jatuh Tempo"

                    else -> ""
                }

                else -> ""
            }
            resolutionTitle.text = title

            val timeText: String

            // In this branch the count comes from order.topDueDays, not resolutionDaysLeft, and it
            // sets the tint, icon and text together. 3 gives a yellow tint and "3 Hari". 0 gives
            // "Hari ini!" with the blue icon. -2 gives the FFEEEE tint, a red icon and "2 Hari".
            // null gives the completed background and empty text, which hides the row below.
            if (
                order.paymentMethod == PaymentMethod.TOP.name &&
                order.order_status == OrderStatus.DELIVERED.name
            ) {
                val topDueDays = order.topDueDays?.toInt()

                resolutionStatusLayout.backgroundTintList =
                    ColorStateList.valueOf(
                        resources.getColor(
                            when {
                                topDueDays != null && topDueDays > 0 -> R.color.timer_yellow
                                topDueDays == 0 -> R.color.order_completed_bg
                                topDueDays != null -> R.color.FFEEEE
                                else -> R.color.order_completed_bg
                            }
                        )
                    )

                resolutionTitle.setTextColor(
                    resources.getColor(getTopDueColorRes(order))
                )
                resolutionValue.setTextColor(
                    resources.getColor(getTopDueColorRes(order))
                )
                resolutionValue.setCompoundDrawablesWithIntrinsicBounds(
                    when {
                        topDueDays != null && topDueDays > 0 -> R.drawable.ic_time_yellow
                        topDueDays == 0 -> R.drawable.ic_time_blue
                        topDueDays != null -> R.drawable.ic_time_red
                        else -> R.drawable.ic_time_blue
                    }, 0, 0, 0
                )

                timeText = when {
                    topDueDays != null && topDueDays > 0 -> "$topDueDays Hari"
                    topDueDays == 0 -> "Hari ini!"
                    topDueDays != null -> "${abs(topDueDays)} Hari"
                    else -> ""
                }

            } else {
                timeText = getStatusTimeText(order, orderDuration)
            }

            // BNPL orders never show the value row, even when the time text is non-blank.
            if (timeText.isNotBlank() && !isBnplOrder(order)) {
                resolutionStatusLayout.show()
                resolutionValue.text = timeText
            } else {
                resolutionStatusLayout.gone()
            }
        }

    }
}

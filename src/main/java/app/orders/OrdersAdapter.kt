/*
 * Shows paged orders as cards in a RecyclerView. The paging library compares items through the
 * companion DiffUtil callback, onCreateViewHolder inflates one card per holder, and
 * onBindViewHolder fills each card from an OrdersModel. Labels, icons and button texts come from
 * the OrderActionHelper object and OrderUtils. The adapter itself sets visibility and colours by
 * comparing the payment method, delivery type and status strings with enum names or literals.
 * Clicks are not handled here: each card forwards its order to the OrderActionListener given in
 * the constructor, and the constructor's context is used for colour and string lookups while
 * binding.
 */
package app.orders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.order.helpers.OrderUtils
import app.orders.OrderActions as OrderActionHelper
import app.ui.binding.ElementOrderBinding
import com.google.android.material.color.MaterialColors
import com.tokoko.and.R
import com.seldeno.android.models.DeliveryTypes
import com.seldeno.android.models.OrderStatus
import com.seldeno.android.models.OrderStatusUpdates
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.PaymentMethod
import com.seldeno.android.utils.formatDateOrToday
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.getTimeZoneAbbreviation
import com.seldeno.android.utils.loadImageWithPlaceholder
import com.seldeno.android.utils.show

/**
 * The companion object doubles as the DiffUtil callback passed to PagingDataAdapter, so no
 * separate callback instance is needed.
 */
class OrdersAdapter(
    private val context: Context,
    private val listener: OrderActionListener
) : PagingDataAdapter<OrdersModel, RecyclerView.ViewHolder>(Companion) {

    /**
     * Callbacks through which the cards hand clicks back to the host, each with the order bound to
     * the clicked card at that moment.
     */
    interface OrderActionListener {
        fun onRejectClick(order: OrdersModel)
        fun onActionClick(order: OrdersModel)
        fun onReminderClick(order: OrdersModel)
        fun onDetailClick(order: OrdersModel)
    }

    /**
     * Holds the inflated binding so onBindViewHolder can reach every view of the card without
     * lookups.
     */
    class OrderViewHolder(val binding: ElementOrderBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Every view type gets the same card layout, so the viewType argument is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ElementOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(binding)
    }

    /**
     * Two orders count as the same row when their orderId matches, and the row is rebound only
     * when OrdersModel's equals reports a change.
     */
    companion object : DiffUtil.ItemCallback<OrdersModel>() {
        override fun areItemsTheSame(oldItem: OrdersModel, newItem: OrdersModel): Boolean {
            return oldItem.orderId == newItem.orderId
        }

        override fun areContentsTheSame(oldItem: OrdersModel, newItem: OrdersModel): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates OrderViewHolder instances.
        val orderViewHolder = holder as OrderViewHolder

        // A null item leaves the holder untouched, so it keeps whatever a previous bind put there.
        getItem(position)?.let { order ->
            orderViewHolder.binding.orderImage.loadImageWithPlaceholder(
                imageUrl = order.orderImage,
                placeholderResId = R.drawable.no_image
            )

            // Falls back to the order id when the user or the user's name is null.
            orderViewHolder.binding.orderTitle.text = order.user?.name ?: order.orderId

            // The time zone abbreviation is appended after a single space.
            orderViewHolder.binding.orderTime.text =
                (order.order_time.formatDateOrToday() + " " + getTimeZoneAbbreviation())
            // A null item list counts as zero, so the text reads "0 Produk", and three items give
            // "3 Produk".
            orderViewHolder.binding.orderProductCount.text = "${order.itemList?.size ?: 0} Produk"

            orderViewHolder.binding.orderValue.text =
                when {
                    // For example, a total_price of 100000 with a deliveryCost of 15000 shows
                    // 115000. A BNPL order with rateId -1 and non-null bnplDetails shows only
                    // 100000, and so does any order with no delivery cost.
                    order.deliveryCost != null -> {
                        // BNPL orders with rate id -1 show only the product total
                        if (order.rateId != null && order.rateId == -1 &&
                            order.paymentMethod == PaymentMethod.BNPL.name &&
                            order.bnplDetails != null
                        ) {
                            order.total_price.formatRupiah(true)
                        } else {
                            (order.total_price + order.deliveryCost!!).formatRupiah(true)
                        }
                    }

                    else -> order.total_price.formatRupiah(true)
                }

            // Delivery type and status
            orderViewHolder.binding.deliveryType.apply {
                text = OrderActionHelper.getDeliveryLabel(order)
                setCompoundDrawablesWithIntrinsicBounds(
                    OrderActionHelper.getDeliveryIconRes(order), 0, 0, 0
                )
            }

            // This local refers to the same object used directly by the delivery label calls
            // above.
            val orderActionHelper = OrderActionHelper

            val orderStatus = orderActionHelper.getOrderStatusLabel(order)
            orderViewHolder.binding.orderStatus.text = orderStatus

            val statusColor = OrderUtils.getOrderStatusColor(order, context)
            orderViewHolder.binding.orderStatus.setTextColor(statusColor)

            // The status icon is chosen from the status and the delivery type, with the whole
            // order also passed along.
            val statusIconRes = orderActionHelper.getOrderStatusIconRes(
                order.order_status, order.deliveryType, order
            )

            orderViewHolder.binding.orderStatus.setCompoundDrawablesWithIntrinsicBounds(
                statusIconRes, 0, 0, 0
            )

            // Both branches set visibility because holders are recycled and a previous TOP order
            // may have left the tag visible.
            if (order.paymentMethod == PaymentMethod.TOP.name) {
                orderViewHolder.binding.orderTopTag.show()
            } else {
                orderViewHolder.binding.orderTopTag.gone()
            }

            // The action buttons are shown only when shouldShowCTA is true; otherwise both are
            // hidden.
            orderActionHelper.getActionButtons(order).let { actionButtons ->
                if (actionButtons.shouldShowCTA) {
                    // An empty negative text hides the reject button, but its text and click
                    // listener are still set further down.
                    if (actionButtons.negativeButtonText.isNotEmpty()) {
                        orderViewHolder.binding.orderRejectButton.show()
                    } else {
                        orderViewHolder.binding.orderRejectButton.gone()
                    }

                    // The primary-colour highlight applies only to delivery orders that are BNPL,
                    // have rate id -1 and are DELIVERED.
                    // The theme's button colours first, as a recycled card may still have the highlight.
                    orderViewHolder.binding.orderActionButton.setBackgroundColor(MaterialColors.getColor(orderViewHolder.binding.orderActionButton, R.attr.colorPrimary))
                    orderViewHolder.binding.orderActionButton.setTextColor(MaterialColors.getColor(orderViewHolder.binding.orderActionButton, R.attr.colorOnPrimary))
                    // The highlight check only runs for delivery orders. Every other card keeps
                    // the theme colours set just above.
                    if (order.deliveryType == DeliveryTypes.DELIVERY.name) {
                        // Highlight the action button for delivered BNPL orders with rate id -1
                        if (order.rateId != null && order.rateId == -1 &&
                            orderActionHelper.isBnplOrder(order) &&
                            order.order_status == OrderStatus.DELIVERED.name
                        ) {
                            // This overrides the theme colours with fixed resource colours only
                            // for the matching orders.
                            orderViewHolder.binding.orderActionButton.setBackgroundColor(
                                ContextCompat.getColor(
                                    orderViewHolder.binding.orderActionButton.context,
                                    R.color.colorPrimary
                                )
                            )

                            orderViewHolder.binding.orderActionButton.setTextColor(
                                ContextCompat.getColor(
                                    orderViewHolder.binding.orderActionButton.context,
                                    R.color.white
                                )
                            )
                        }
                    }

                    orderViewHolder.binding.orderActionButton.show()
                    orderViewHolder.binding.orderRejectButton.text =
                        actionButtons.negativeButtonText
                    orderViewHolder.binding.orderActionButton.text =
                        actionButtons.positiveButtonText
                    // Each bind replaces both listeners, so a recycled card always reports the
                    // order it currently shows.
                    orderViewHolder.binding.orderActionButton.setOnClickListener {
                        listener.onActionClick(order)
                    }

                    orderViewHolder.binding.orderRejectButton.setOnClickListener {
                        listener.onRejectClick(order)
                    }
                } else {
                    orderViewHolder.binding.orderRejectButton.gone()
                    orderViewHolder.binding.orderActionButton.gone()
                }
            }

            // Delivered TOP orders get the TOP status block and the reminder button, with
            // topDueDays passed as the days left. Every other order hides both.
            if (order.paymentMethod == PaymentMethod.TOP.name &&
                order.order_status == OrderStatus.DELIVERED.name
            ) {
                orderViewHolder.binding.topStatusContainer.show()
                orderViewHolder.binding.topStatusContainer.bindResolutionTime(
                    order,
                    order.orderExpirationTime,
                    resolutionDaysLeft = order.topDueDays
                )

                orderViewHolder.binding.sendWhatsappReminder.show()
            } else {
                orderViewHolder.binding.sendWhatsappReminder.gone()
                orderViewHolder.binding.topStatusContainer.gone()
            }

            // The reminder listener is attached on every bind, even when the reminder button is
            // hidden.
            orderViewHolder.binding.sendWhatsappReminder.setOnClickListener {
                listener.onReminderClick(order)
            }

            // Finds the first CANCELED or REJECTED entry in the status history; a null history is
            // treated as empty.
            var cancelledResponse: OrderStatusUpdates? = null
            for (update in order.orderStatusUpdates.orEmpty()) {
                if (update.status == OrderStatus.CANCELED.name || update.status == OrderStatus.REJECTED.name) {
                    cancelledResponse = update
                    break
                }
            }

            // The completed styling needs both COMPLETED status and no cancel or reject entry, so
            // a COMPLETED order with a REJECTED update still gets the white card.
            if (order.order_status == OrderStatus.COMPLETED.name && cancelledResponse == null) {
                orderViewHolder.binding.rootLayout.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.order_completed_bg)
                )
                orderViewHolder.binding.orderDetailButton.setTextColor(
                    ContextCompat.getColor(context, R.color.colorPrimary)
                )
                // Index 2 is the end drawable. The safe call skips tinting when the button has no
                // end drawable.
                orderViewHolder.binding.orderDetailButton.compoundDrawablesRelative[2]?.setTint(
                    ContextCompat.getColor(context, R.color.colorPrimary)
                )
            } else {
                // The white background and grey detail button are reset here so a recycled card
                // does not keep the completed styling.
                orderViewHolder.binding.rootLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                orderViewHolder.binding.orderDetailButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.textGrey
                    )
                )
                orderViewHolder.binding.orderDetailButton.compoundDrawablesRelative[2]?.setTint(
                    ContextCompat.getColor(context, R.color.textGrey)
                )
            }

            // Get status time using OrderActionHelper
            val statusTime = orderActionHelper.getStatusTimeText(
                order,
                order.orderExpirationTime
            )

            // The resolution time is hidden for delivered TOP orders and for BNPL orders
            if (statusTime.isNotBlank()) {
                // Because && binds tighter than ||, this reads as (TOP and DELIVERED) or any BNPL
                // order.
                if (order.paymentMethod == PaymentMethod.TOP.name &&
                    order.order_status == OrderStatus.DELIVERED.name ||
                    orderActionHelper.isBnplOrder(order)
                ) {
                    orderViewHolder.binding.orderResolutionTimeContainer.gone()
                } else {
                    orderViewHolder.binding.orderResolutionTimeContainer.show()
                    // The text is set only when the container is shown; hidden containers may keep
                    // older text.
                    orderViewHolder.binding.orderResolutionTime.text = statusTime
                }
            } else {
                // A blank status time hides the container whatever the payment method.
                orderViewHolder.binding.orderResolutionTimeContainer.gone()
            }

            // Open the order detail when the card is clicked
            orderViewHolder.binding.root.setOnClickListener {
                // The whole card forwards to onDetailClick, separately from the two action
                // buttons.
                listener.onDetailClick(order)
            }

            // This is a case-sensitive substring test, and a null transaction type fails it.
            if (order.orderTransactionType?.contains("POS") == true) {
                orderViewHolder.binding.orderTransactionTypeMethod.show()
                orderViewHolder.binding.orderTransactionType.show()

                when (order.paymentMethod) {
                    "COD" -> {
                        // The method suffix is appended after the transaction type label, so it
                        // starts with a space.
                        orderViewHolder.binding.orderTransactionTypeMethod.text = " (Tunai)"
                    }

                    "PAYMENT" -> {
                        orderViewHolder.binding.orderTransactionTypeMethod.text = " (Digital Trf.)"
                    }

                    else -> {
                        // For other payment methods the label stays visible with an empty suffix.
                        orderViewHolder.binding.orderTransactionTypeMethod.text = ""
                    }
                }
            } else {
                orderViewHolder.binding.orderTransactionType.gone()
                orderViewHolder.binding.orderTransactionTypeMethod.gone()
            }

            // The BNPL tag needs both the BNPL payment method and non-null bnplDetails; either one
            // missing hides both BNPL tags.
            if (order.paymentMethod == PaymentMethod.BNPL.name && order.bnplDetails != null) {
                orderViewHolder.binding.orderBnplTag.show()
                if (order.order_status == OrderStatus.COMPLETED.name) {
                    orderViewHolder.binding.orderBnplDisbursementTag.show()
                    // The comparison ignores case, and a null disbursement status counts as not
                    // pending, so it shows the success text.
                    val isPending =
                        order.bnplDetails?.disbursementStatus?.equals(
                            "PENDING",
                            ignoreCase = true
                        ) == true
                    if (isPending) {
                        orderViewHolder.binding.orderBnplDisbursementTag.text =
                            context.getString(R.string.pending)
                        orderViewHolder.binding.orderBnplDisbursementTag.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.timer_text_color
                            )
                        )
                        // The background resource is swapped along with the text colour so the
                        // pending and success looks never mix on a recycled card.
                        orderViewHolder.binding.orderBnplDisbursementTag.setBackgroundResource(R.drawable.rounded_timer_yellow_20dp)
                    } else {
                        orderViewHolder.binding.orderBnplDisbursementTag.text =
                            context.getString(R.string.berhasil)
                        orderViewHolder.binding.orderBnplDisbursementTag.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.green_100
                            )
                        )
                        orderViewHolder.binding.orderBnplDisbursementTag.setBackgroundResource(R.drawable.background_radius_8dp_light_green)
                    }
                } else {
                    // The disbursement tag appears only once the BNPL order is COMPLETED.
                    orderViewHolder.binding.orderBnplDisbursementTag.gone()
                }
            } else {
                orderViewHolder.binding.orderBnplTag.gone()
                orderViewHolder.binding.orderBnplDisbursementTag.gone()
            }
        }
    }
}

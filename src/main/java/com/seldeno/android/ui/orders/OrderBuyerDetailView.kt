/*
 * Renders a buyer's details for one order: name, contact phone, a WhatsApp action, the delivery
 * address with copy and map actions, and a BNPL tag with disbursement status. init inflates the
 * layout once and caches every child view. bindBuyerDetails then shows or hides those views from
 * an OrdersModel and attaches click listeners, most of which receive this view, the context and
 * the order. Each branch sets only the views it touches, so state left by an earlier bind stays
 * when a later bind takes a different branch. copyBuyerAddress logs an analytics event with the
 * order's status, delivery method and BNPL flag, then copies the address to the clipboard.
 */
package com.seldeno.android.ui.orders

import app.analytics.AnalyticsTracker2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.createproduct.ActionClickListener as CreateProductClickListener
import app.order.helpers.OrderUtils
import app.orders.OrderItemsList as ActionClickListener
import app.orders.ActionClickListener2
import app.orders.ContactBuyerClickListener
import com.tokoko.and.R
import com.seldeno.android.models.OrderStatus
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.PaymentMethod
import com.seldeno.android.utils.copyToClipboard
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import logging.Logger
import org.json.JSONException

class OrderBuyerDetailView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Each child reference is looked up once in init and reused by every bind call.
     */
    private val buyerDetailContainer: ConstraintLayout
    private val buyerName: AppCompatTextView
    private val buyerPhone: AppCompatTextView
    private val buyerWhatsapp: AppCompatTextView
    private val buyerSeparator: View
    private val buyerAddress: AppCompatTextView
    private val buyerAddressCopy: AppCompatTextView
    private val bnplTag: AppCompatTextView
    private val disbursementStatusTitle: AppCompatTextView
    private val disbursementStatus: AppCompatTextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.order_buyer_detail_view, this, true)

        buyerDetailContainer =
            view.findViewById<ConstraintLayout>(R.id.buyer_detail_container)
        buyerName = view.findViewById<AppCompatTextView>(R.id.buyer_name)
        buyerPhone = view.findViewById<AppCompatTextView>(R.id.buyer_phone)
        buyerWhatsapp = view.findViewById<AppCompatTextView>(R.id.buyer_whatsapp)
        buyerSeparator = view.findViewById<View>(R.id.separator)
        buyerAddress = view.findViewById<AppCompatTextView>(R.id.buyer_address)
        buyerAddressCopy = view.findViewById<AppCompatTextView>(R.id.buyer_address_copy)
        bnplTag = view.findViewById<AppCompatTextView>(R.id.order_bnpl_tag)
        disbursementStatusTitle = view.findViewById<AppCompatTextView>(R.id.tvDisbursementStatusTitle)
        disbursementStatus = view.findViewById<AppCompatTextView>(R.id.tvDisbursementStatus)
    }

    /**
     * A null delivery type is sent as an empty string, and is_bnpl is true only when the payment
     * method equals the BNPL name and bnplDetails is present. If a JSONException occurs while
     * filling params, it is logged and the event is still sent with the values already put. A null
     * address is copied as an empty string.
     */
    fun copyBuyerAddress(context: Context, address: String?, orders: OrdersModel) {
        val orderType = orders?.deliveryType
        val orderStatus = orders?.order_status
        val isBnpl = (orders?.paymentMethod == PaymentMethod.BNPL.name && orders?.bnplDetails != null)
        val params = AnalyticsTracker2.EventParams()
        try {
            params.put("order_status", orderStatus)
            params.put("delivery_method", orderType ?: "")
            params.put("is_bnpl", isBnpl)
        } catch (e: JSONException) {
            Logger.error(e)
        }
        AnalyticsTracker2.instance.logEvent("order_tap_copy_buyer_address", params)
        copyToClipboard(context, address.orEmpty(), true)
    }

    fun bindBuyerDetails(
        context: Context,
        orders: OrdersModel,
        storeName: String?,
        productType: String
    ) {
        // With no user, the whole container is hidden, no other view is bound, and only invalidate
        // runs.
        if (orders.user == null) {
            buyerDetailContainer.gone()

        } else {
            orders.user?.let {
                this.buyerName.text = it.name

                // The order's own phone wins when it is non-empty; otherwise the user's phone is
                // used, so an orderPhone of "" falls back to user.phone. The same number goes into
                // the WhatsApp message template along with storeName.
                var buyerPhoneNumber =
                    if (!orders.orderPhone.isNullOrEmpty()) orders.orderPhone else it.phone
                buyerPhone.text = buyerPhoneNumber
                val message: String =
                    resources.getString(R.string.whatsapp_message_template, buyerPhoneNumber, storeName)

                buyerWhatsapp.setOnClickListener(
                    ContactBuyerClickListener(
                        buyerPhoneNumber,
                        this,
                        context,
                        message,
                        orders,
                        productType
                    )
                )

                // The address source is chosen in this order: the order's structured address when
                // addrArea is non-empty, then the user's free-text address, and otherwise the
                // address row, copy action and separator are all hidden.
                if (!orders.addrArea.isNullOrEmpty()) {

                    buyerAddress.text = OrderUtils.buildAddressText(orders)

                    // Location and arrow icons and the ActionClickListener are added only when
                    // both coordinates are non-null and non-zero; a coordinate of exactly 0f
                    // counts as absent.
                    if (orders.addrLongitude != null && orders.addrLongitude != 0f &&
                        orders.addrLatitude != null && orders.addrLatitude != 0f
                    ) {
                        buyerAddress.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_location_1,
                            0,
                            R.drawable.ic_arrow_right,
                            0
                        )
                        buyerAddress.setOnClickListener(ActionClickListener(context, orders))
                    }

                    buyerAddressCopy.show()
                    buyerAddressCopy.setOnClickListener(
                        CreateProductClickListener(
                            this,
                            context,
                            orders
                        )
                    )
                } else if (!it.address.isNullOrEmpty()) {
                    // In this branch the copy listener also receives the user object, and no
                    // coordinate check, icons or address click apply.
                    buyerAddress.text = it.address
                    buyerAddressCopy.setOnClickListener(
                        ActionClickListener2(
                            it,
                            this,
                            context,
                            orders
                        )
                    )

                    buyerAddressCopy.show()
                } else {
                    buyerAddress.gone()
                    buyerAddressCopy.gone()
                    buyerSeparator.gone()
                }

                // This is the same BNPL test as in copyBuyerAddress. The disbursement rows appear
                // only when the status equals COMPLETED, while the tag shows for every BNPL order
                // whatever its status.
                if (orders.paymentMethod == PaymentMethod.BNPL.name && orders.bnplDetails != null) {
                    if (orders.order_status == OrderStatus.COMPLETED.name) {
                        disbursementStatusTitle.show()
                        disbursementStatus.show()

                        // This is a case-insensitive substring match: "pending_review" or
                        // "PENDING" gives the pending text in the timer color. Any other value,
                        // including a null disbursementStatus, gives the success text in green.
                        if (orders?.bnplDetails?.disbursementStatus?.contains(
                                "PENDING",
                                true
                            ) == true
                        ) {
                            disbursementStatus.setTextColor(
                                ContextCompat.getColor(context, R.color.timer_text_color)
                            )
                            disbursementStatus.text = context.getString(R.string.pending)
                        } else {
                            disbursementStatus.setTextColor(
                                ContextCompat.getColor(context, R.color.green)
                            )
                            disbursementStatus.text = context.getString(R.string.berhasil)
                        }
                    } else {
                        disbursementStatus.gone()
                        disbursementStatusTitle.gone()
                    }
                    bnplTag.show()
                } else {
                    bnplTag.gone()
                }
            }
        }
        // Requests a redraw once the children have been updated.
        invalidate()
    }

    companion object {
        /** The static field that the merged click listeners read before their case. */
        const val DEFAULT_VALUE = 0
    }
}

/*
 * Binds one order card: inflate inflates the card layout and wraps its root, and the constructor
 * then resolves every child id once in property initializers, in declaration order. Each
 * findViewById infers its type from the property, so a view of another class at one of these ids
 * fails with ClassCastException during construction.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.seldeno.android.ui.orders.OrderResolutionTimeView
import com.tokoko.and.R

/** One order card of the orders list (element_order). */
class ElementOrderBinding(val rootLayout: ConstraintLayout) : ViewBinding {
    /**
     * All lookups happen once per card when the binding is built, so later reads of these
     * properties cost no further search.
     */
    val orderImage: ImageView = rootLayout.findViewById(R.id.order_image)
    val orderTitle: TextView = rootLayout.findViewById(R.id.order_title)
    val orderTime: TextView = rootLayout.findViewById(R.id.order_time)
    val orderProductCount: TextView = rootLayout.findViewById(R.id.order_product_count)
    val orderValue: TextView = rootLayout.findViewById(R.id.order_value)
    val deliveryType: TextView = rootLayout.findViewById(R.id.delivery_type)
    val orderStatus: TextView = rootLayout.findViewById(R.id.order_status)
    val orderTopTag: TextView = rootLayout.findViewById(R.id.order_top_tag)
    val orderTransactionType: TextView = rootLayout.findViewById(R.id.order_transaction_type)
    val orderTransactionTypeMethod: TextView = rootLayout.findViewById(R.id.order_transaction_type_method)
    val orderBnplTag: TextView = rootLayout.findViewById(R.id.order_bnpl_tag)
    val orderBnplDisbursementTag: TextView = rootLayout.findViewById(R.id.order_bnpl_disbursement_tag)
    val orderResolutionTimeContainer: View = rootLayout.findViewById(R.id.order_resolution_time_container)
    val orderResolutionTime: TextView = rootLayout.findViewById(R.id.order_resolution_time)
    val topStatusContainer: OrderResolutionTimeView = rootLayout.findViewById(R.id.top_status_container)
    val sendWhatsappReminder: View = rootLayout.findViewById(R.id.send_whatsapp_reminder)
    val orderRejectButton: MaterialButton = rootLayout.findViewById(R.id.order_reject_button)
    val orderActionButton: MaterialButton = rootLayout.findViewById(R.id.order_action_button)
    val orderDetailButton: TextView = rootLayout.findViewById(R.id.order_detail_button)

    override fun getRoot(): ConstraintLayout = rootLayout

    companion object {
        /**
         * With attach true and a non-null parent, LayoutInflater returns the parent rather than
         * the card, so the cast and every lookup apply to the parent; with attach false the card's
         * own root is returned and parent only supplies layout params.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ElementOrderBinding(inflater.inflate(R.layout.element_order, parent, attach) as ConstraintLayout)
    }
}

/*
 * Holds the order receipt's views as plain constructor values. It looks nothing up and inflates
 * nothing, so the caller must pass each view in this order, the root LinearLayout first. Unlike
 * most bindings in this package, the fields carry no @JvmField, so Java callers reach them through
 * generated getters rather than direct field access.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The order receipt that OrderInvoice draws (order_invoice_layout), in the order it binds them. */
class InvoiceBinding(
    private val rootView: LinearLayout,
    val buyerLine: View,
    val groupSelfPickup: View,
    val imgWatermark: ImageView,
    val lineDelivery: View,
    val linePaymentMethod: View,
    val lineProduct: View,
    val productContainer: LinearLayout,
    val tvBuyerAddress: TextView,
    val tvBuyerName: TextView,
    val tvBuyerPhone: TextView,
    val tvCouponAmount: TextView,
    val tvCouponCode: TextView,
    val tvCouponLabel: TextView,
    val tvDeliverCost: TextView,
    val tvDeliverLabel: TextView,
    val tvFooter: TextView,
    val tvOrderNumber: TextView,
    val tvOrderNumberLabel: TextView,
    val tvOrderStatus: TextView,
    val tvPaidTime: TextView,
    val tvPaidTimeLabel: TextView,
    val tvPaymentDurationLabel: TextView,
    val tvPaymentDurationValue: TextView,
    val tvPaymentMethodLabel: TextView,
    val tvPaymentMethodValue: TextView,
    val tvProductLabel: TextView,
    val tvProductSubtotal: TextView,
    val tvProductSubtotalLabel: TextView,
    val tvSubtotalLabel: TextView,
    val tvTokoName: TextView,
    val tvTokoPhone: TextView,
    val tvTokoUrl: TextView,
    val tvTotalAmountLabel: TextView,
    val tvTotalAmountToPay: TextView,
    val tvTotalPrice: TextView,
    val tvTotalPriceLabel: TextView,
) : ViewBinding {
    /**
     * Returns the LinearLayout given as the first argument, which stands for the whole receipt.
     * The other views are only reachable through their own properties.
     */
    override fun getRoot(): LinearLayout = rootView
}

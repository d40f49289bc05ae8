/*
 * Wraps the order receipt screen, finding its back arrow, success header, the OrderInvoice custom
 * view and the print, share and done buttons once, at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.seldeno.android.ui.invoice.OrderInvoice
import com.tokoko.and.R

/** The order receipt screen (activity_order_invoice). */
class ActivityOrderInvoiceBinding(private val rootView: View) : ViewBinding {
    @JvmField val ivBack: ImageView = rootView.findViewById(R.id.iv_back)
    @JvmField val successHeader: View = rootView.findViewById(R.id.order_success_header)
    /**
     * The generic lookup takes its type from the field, so the order_invoice view must be an
     * OrderInvoice or building this binding fails with a cast error.
     */
    @JvmField val orderInvoice: OrderInvoice = rootView.findViewById(R.id.order_invoice)
    @JvmField val printButton: AppCompatTextView = rootView.findViewById(R.id.btn_print)
    @JvmField val shareButton: AppCompatTextView = rootView.findViewById(R.id.btn_share)
    @JvmField val doneButton: AppCompatTextView = rootView.findViewById(R.id.btn_done)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityOrderInvoiceBinding(inflater.inflate(R.layout.activity_order_invoice, null, false))
    }
}

/*
 * Wraps the invoice print screen and, inside it, the receipt block as its own binding,
 * InvoicePrintLayoutBinding. Both take ConstraintLayout roots: the outer one casts the inflated
 * root, and the inner one gets layoutPrint found as a ConstraintLayout. The receipt's text views,
 * product container and paid rows are all found within the receipt's subtree once, while the outer
 * binding is built, because the layoutPrint field initializer constructs it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of activity_invoice_print: the receipt (layoutPrint) and its print and PDF buttons. */
class ActivityInvoicePrintBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    @JvmField val ivBack: AppCompatImageView = rootView.findViewById(R.id.ivBack)
    /**
     * findViewById takes ConstraintLayout from the constructor's parameter type, so the
     * layoutPrint view must be one; any other type fails the cast while the screen binding is
     * built.
     */
    @JvmField val layoutPrint = InvoicePrintLayoutBinding(rootView.findViewById(R.id.layoutPrint))
    @JvmField val btnPrint: AppCompatButton = rootView.findViewById(R.id.btnPrint)
    @JvmField val btnSavePdf: AppCompatButton = rootView.findViewById(R.id.btnSavePdf)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityInvoicePrintBinding =
            ActivityInvoicePrintBinding(inflater.inflate(R.layout.activity_invoice_print, null, false) as ConstraintLayout)
    }
}

/** The printable receipt of an invoice (layout_invoice_print); the printer reads its texts. */
class InvoicePrintLayoutBinding(private val rootView: ConstraintLayout) : ViewBinding {
    @JvmField val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
    @JvmField val tvSubtitle: TextView = rootView.findViewById(R.id.tvSubtitle)
    @JvmField val tvHeaderInfo: TextView = rootView.findViewById(R.id.tvHeaderInfo)
    @JvmField val tvInvoiceLabel: TextView = rootView.findViewById(R.id.tvInvoiceLabel)
    @JvmField val tvInvoiceNumber: TextView = rootView.findViewById(R.id.tvInvoiceNumber)
    @JvmField val tvCreatedDate: TextView = rootView.findViewById(R.id.tvCreatedDate)
    @JvmField val tvDueDate: TextView = rootView.findViewById(R.id.tvDueDate)
    @JvmField val tvCustomerName: TextView = rootView.findViewById(R.id.tvCustomerName)
    @JvmField val tvCustomerDetail: TextView = rootView.findViewById(R.id.tvCustomerDetail)
    /**
     * The only container among the receipt's views; every other field is a single TextView or the
     * paidRows view.
     */
    @JvmField val productContainer: LinearLayout = rootView.findViewById(R.id.productContainer)
    @JvmField val tvSubtotal: TextView = rootView.findViewById(R.id.tvSubtotal)
    @JvmField val tvShippingCost: TextView = rootView.findViewById(R.id.tvShippingCost)
    @JvmField val tvAdditionalDiscount: TextView = rootView.findViewById(R.id.tvAdditionalDiscount)
    @JvmField val tvTotal: TextView = rootView.findViewById(R.id.tvTotal)
    @JvmField val tvPaidLabel: TextView = rootView.findViewById(R.id.tvPaidLabel)
    @JvmField val tvPaidAmount: TextView = rootView.findViewById(R.id.tvPaidAmount)
    @JvmField val tvRemainingLabel: TextView = rootView.findViewById(R.id.tvRemainingLabel)
    @JvmField val tvRemainingAmount: TextView = rootView.findViewById(R.id.tvRemainingAmount)
    /**
     * paidRows is typed as a plain View, so callers can only show, hide or measure it, not reach
     * its children through this binding.
     */
    @JvmField val paidRows: View = rootView.findViewById(R.id.paidRows)
    @JvmField val tvNotes: TextView = rootView.findViewById(R.id.tvNotes)
    @JvmField val tvLastUpdated: TextView = rootView.findViewById(R.id.tvLastUpdated)

    /**
     * Returning the ConstraintLayout keeps the precise type and still satisfies ViewBinding's
     * getRoot, which returns View.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

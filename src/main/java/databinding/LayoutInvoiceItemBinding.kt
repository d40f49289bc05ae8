/*
 * Inflates one invoice list row and finds its seven views by id while the object is built. Unlike
 * its sibling bindings, neither the fields nor inflate carry @JvmField or @JvmStatic. Java code
 * therefore reaches them through getters and Companion.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of layout_invoice_item, one invoice of the invoice tabs. */
class LayoutInvoiceItemBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * Typed as a plain View, so only View members such as visibility or background apply without a
     * cast. The status wording lives in tvInvoiceStatus.
     */
    val invoiceStatus: View = rootView.findViewById(R.id.invoiceStatus)
    val tvInvoiceCode: AppCompatTextView = rootView.findViewById(R.id.tvInvoiceCode)
    val tvInvoiceDate: AppCompatTextView = rootView.findViewById(R.id.tvInvoiceDate)
    val tvInvoiceName: AppCompatTextView = rootView.findViewById(R.id.tvInvoiceName)
    val tvInvoiceAmount: AppCompatTextView = rootView.findViewById(R.id.tvInvoiceAmount)
    val tvInvoiceStatus: AppCompatTextView = rootView.findViewById(R.id.tvInvoiceStatus)
    val tvInvoiceDueDate: AppCompatTextView = rootView.findViewById(R.id.tvInvoiceDueDate)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Inflates without attaching, then adds the root to parent only when attachToParent is
         * true and parent is non-null. The root must be a ConstraintLayout or the cast throws.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutInvoiceItemBinding {
            val root = inflater.inflate(R.layout.layout_invoice_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return LayoutInvoiceItemBinding(root as ConstraintLayout)
        }
    }
}

/*
 * Inflates and binds one invoice item row. inflate creates the layout and attaches it only when
 * asked. The private constructor then finds all nine child views by id in one pass. The quantity
 * buttons and the delete icon are only exposed here; whoever sets their listeners decides what
 * they do.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of layout_invoice_add_item: one item of an invoice with its quantity buttons. */
class LayoutInvoiceAddItemBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * All lookups run while the constructor builds the object, each exactly once, in declaration
     * order.
     */
    @JvmField val tvInvoiceProductName: AppCompatTextView = rootView.findViewById(R.id.tvInvoiceProductName)
    @JvmField val tvPricePerProduct: AppCompatTextView = rootView.findViewById(R.id.tvPricePerProduct)
    @JvmField val tvProductQuantity: AppCompatTextView = rootView.findViewById(R.id.tvProductQuantity)
    @JvmField val tvInvoiceProductPrice: AppCompatTextView = rootView.findViewById(R.id.tvInvoiceProductPrice)
    @JvmField val tvInvoiceProductDiscount: AppCompatTextView = rootView.findViewById(R.id.tvInvoiceProductDiscount)
    /**
     * This binding keeps no count and sets no listeners on these buttons. Changing the quantity is
     * done by whoever wires them.
     */
    @JvmField val ivDecreaseProduct: AppCompatImageView = rootView.findViewById(R.id.ivDecreaseProduct)
    @JvmField val ivIncreaseProduct: AppCompatImageView = rootView.findViewById(R.id.ivIncreaseProduct)
    @JvmField val ivInvoiceDeleteProduct: AppCompatImageView = rootView.findViewById(R.id.ivInvoiceDeleteProduct)
    /**
     * The only field typed as a plain LinearLayout; the rest are AppCompat widgets.
     */
    @JvmField val llInvoiceQuantity: LinearLayout = rootView.findViewById(R.id.llInvoiceQuantity)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutInvoiceAddItemBinding {
            // The parent is used only for layout params. The false flag stops inflate from adding
            // the view, so the next line is the single place where attaching can happen.
            val root = inflater.inflate(R.layout.layout_invoice_add_item, parent, false)
            // If attachToParent is true but parent is null, the view is simply not attached and no
            // error is raised.
            if (attachToParent) parent?.addView(root)
            // The layout's root must be a ConstraintLayout, or this cast throws.
            return LayoutInvoiceAddItemBinding(root as ConstraintLayout)
        }
    }
}

/*
 * Binds the payment bottom sheet's views. The only way to build one from outside is inflate,
 * because the constructor is private. The constructor then looks up all seven child views by id,
 * once, while the object is being built. Callers read these fields to wire the sheet and pass
 * getRoot to the dialog that shows it.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of invoice_add_payment_bottomsheet: method, date and amount of a payment. */
class InvoiceAddPaymentBottomsheetBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * Each lookup runs once, in declaration order, during construction. The sheet's code reads the
     * field rather than searching the view tree again.
     */
    @JvmField val ivCloseDialog: AppCompatImageView = rootView.findViewById(R.id.ivCloseDialog)
    @JvmField val spinner: AppCompatSpinner = rootView.findViewById(R.id.spinner)
    @JvmField val etPaymentDate: AppCompatEditText = rootView.findViewById(R.id.etPaymentDate)
    /**
     * Despite its tv prefix this is an AppCompatEditText, so the amount shown here can be typed
     * and edited, not just displayed.
     */
    @JvmField val tvTotalPrice: AppCompatEditText = rootView.findViewById(R.id.tvTotalPrice)
    @JvmField val tvRemainingPaidTitle: AppCompatTextView = rootView.findViewById(R.id.tvRemainingPaidTitle)
    @JvmField val tvRemainingPaidAmount: AppCompatTextView = rootView.findViewById(R.id.tvRemainingPaidAmount)
    @JvmField val btnAddPayment: AppCompatButton = rootView.findViewById(R.id.btnAddPayment)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InvoiceAddPaymentBottomsheetBinding {
            // The parent is passed only so the root gets its layout params from the XML. The false
            // flag keeps inflate from adding the view, so the next line is the single place where
            // attaching can happen.
            val root = inflater.inflate(R.layout.invoice_add_payment_bottomsheet, parent, false)
            // If attachToParent is true but parent is null, nothing is added and no error is
            // raised.
            if (attachToParent) parent?.addView(root)
            // The cast assumes the layout's root is a ConstraintLayout; any other root type makes
            // this throw ClassCastException.
            return InvoiceAddPaymentBottomsheetBinding(root as ConstraintLayout)
        }
    }
}

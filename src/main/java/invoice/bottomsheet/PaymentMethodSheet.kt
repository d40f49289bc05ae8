/*
 * Bottom sheet listing PaymentMethodProvider(8).paymentMethods vertically. The method passed as
 * "payment_method_selected" goes to the adapter as the current choice. Tapping an item sends it to
 * onPaymentMethodSelected and closes the dialog. The shared MultiLayoutBinding layout is reused by
 * casting its generic views: thirdView shows the pay_using text, fourthView is hidden, firstView
 * gets a ClickHandler, and secondView holds the list.
 */
package invoice.bottomsheet

import app.invoice.adapters.PaymentTermAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import binding.MultiLayoutBinding
import app.click.ClickHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R
import com.seldeno.android.utils.gone
import invoice.InvoicePaymentMethodOrTerm
import payment.PaymentMethodProvider

class PaymentMethodSheet(
    private val onPaymentMethodSelected: ((InvoicePaymentMethodOrTerm) -> Unit)? = null
) : BottomSheetDialogFragment() {

    /**
     * Nullable and read only through safe calls, so a null binding or a null view skips that step
     * silently. A view of the wrong type still throws at its cast.
     */
    private var binding: MultiLayoutBinding? = null
    /**
     * Created in onViewCreated, so nothing may read it before the view exists.
     */
    private lateinit var paymentMethodAdapter: PaymentTermAdapter
    private var selectedPaymentMethod: InvoicePaymentMethodOrTerm? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
            window?.setWindowAnimations(R.style.BottomSheetBounceAnimation)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleRounded)
        // Recreated by the system (rotation, restored process) without the caller's callback: close.
        if (onPaymentMethodSelected == null) dismiss()
        arguments?.let {
            // Stays null when the argument is absent, and the adapter then starts with no
            // selection.
            selectedPaymentMethod = it.getParcelable("payment_method_selected")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return MultiLayoutBinding.inflateInvoicePaymentTerm(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding?.thirdView as TextView?)?.text = getString(R.string.pay_using)
        (binding?.fourthView as View?)?.gone()
        (binding?.firstView as View?)?.setOnClickListener(ClickHandler(this))
        paymentMethodAdapter =
            PaymentTermAdapter(selectedPaymentMethod, null) {
                onPaymentMethodSelected?.invoke(it)
                // The callback runs before the dismiss, while the sheet is still attached.
                dialog?.dismiss()
            }
        // A new provider builds the list every time the view is created.
        paymentMethodAdapter.submitList(PaymentMethodProvider(8).paymentMethods)
        (binding?.secondView as RecyclerView?)?.apply {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = paymentMethodAdapter
        }
    }

    companion object {
        // The style the merged click listener (ClickHandler) reads for this sheet.
        const val DEFAULT_STYLE = 0
    }
}

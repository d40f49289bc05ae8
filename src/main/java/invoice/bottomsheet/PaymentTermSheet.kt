/*
 * Bottom sheet listing PaymentMethodProvider(8).paymentTerms. The term passed as
 * "payment_term_selected" goes to the adapter as the current choice, together with a billing date
 * taken from the activity-scoped CreateInvoiceViewModel. Tapping a term sends it to
 * onPaymentTermSelected and closes the dialog. It uses the same MultiLayoutBinding layout as the
 * payment method sheet, but leaves thirdView as it is.
 */
package invoice.bottomsheet

import app.invoice.adapters.PaymentTermAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import binding.MultiLayoutBinding
import app.click.ClickHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R
import com.seldeno.android.utils.gone
import invoice.CreateInvoiceViewModel
import invoice.InvoicePaymentMethodOrTerm
import payment.PaymentMethodProvider

class PaymentTermSheet(
    private val onPaymentTermSelected: ((InvoicePaymentMethodOrTerm) -> Unit)? = null
) : BottomSheetDialogFragment() {

    /**
     * Nullable and read only through safe calls, so a missing binding or view skips that step
     * without an error.
     */
    private var binding: MultiLayoutBinding? = null
    private lateinit var paymentTermAdapter: PaymentTermAdapter
    private var selectedPaymentTerm: InvoicePaymentMethodOrTerm? = null
    /**
     * Scoped to the host activity, so it is the same instance the activity and its other fragments
     * use. Values set there, such as the billing date, are visible here.
     */
    private val viewModel: CreateInvoiceViewModel by activityViewModels()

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
        if (onPaymentTermSelected == null) dismiss()
        arguments?.let {
            // Stays null when the argument is absent, and no term then starts selected.
            selectedPaymentTerm = it.getParcelable("payment_term_selected")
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
        (binding?.fourthView as View?)?.gone()
        (binding?.firstView as View?)?.setOnClickListener(ClickHandler(this))
        // The second value of the pair is used as a millisecond timestamp. If nothing has been
        // set, the current time is used instead. The value is read once, so later changes do not
        // reach this adapter.
        val billingDateInfo = viewModel.billingDateInfo.value?.second ?: System.currentTimeMillis()
        paymentTermAdapter =
            PaymentTermAdapter(selectedPaymentTerm, billingDateInfo) {
                // The callback runs before the dismiss, while the sheet is still attached.
                onPaymentTermSelected?.invoke(it)
                dialog?.dismiss()
            }
        paymentTermAdapter.submitList(PaymentMethodProvider(8).paymentTerms)
        (binding?.secondView as RecyclerView?)?.apply {
            // No orientation is set, so LinearLayoutManager's vertical default applies, as in the
            // method sheet.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = paymentTermAdapter
            // Animates additions, removals and changes when the adapter's list is updated.
            itemAnimator = DefaultItemAnimator()
        }

    }

    companion object {
        // The style the merged click listener (ClickHandler) reads for this sheet.
        const val DEFAULT_STYLE = 0
    }
}

/*
 * Hosts the vendor add or edit screen inside a bottom sheet that opens fully expanded. A caller
 * builds the sheet through newInstance, which puts the vendor and three flags in the arguments and
 * passes the result callback to the constructor. onViewCreated copies those arguments into a new
 * bundle for an InvoiceAddVendorFragment placed in the sheet's container. That child fragment gets
 * this sheet as its InvoiceVendorListener, so a submitted vendor comes back through
 * onVendorSubmitted to the callback, and onDialogDismissed closes the sheet.
 */
package app.contacts

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R
import com.seldeno.android.ui.invoice.model.InvoiceVendor
import app.ui.binding.FragmentHostBinding

class AddVendorDetailsBottomSheet(private val vendorCallback: ((InvoiceVendor) -> Unit)? = null) :
    BottomSheetDialogFragment(), InvoiceAddVendorFragment.InvoiceVendorListener {

    private var binding: FragmentHostBinding? = null
    private var vendor: InvoiceVendor? = null
    private var isInvoiceCreated: Boolean = false
    private var isInvoiceWithPayment: Boolean = false
    private var addVendor: Boolean = false

    /**
     * Passes the child's vendor on to the caller; when there is no callback, the call does nothing
     * and returns Unit.
     */
    override fun onVendorSubmitted(addedVendor: InvoiceVendor) =
        vendorCallback?.invoke(addedVendor) ?: Unit


    override fun onDialogDismissed() {
        dismiss()
    }

    /**
     * The expanded state is set before the dialog is shown; with skipCollapsed false, a downward
     * drag can stop at the collapsed height before the sheet hides.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = false
        dialog.window?.setWindowAnimations(R.style.BottomSheetBounceAnimation)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyleRounded)
        // Recreated by the system (rotation, restored process) without the caller's callback: close.
        if (vendorCallback == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout root must be a ConstraintLayout that contains vendor_nav_host_fragment;
        // otherwise the cast below fails, or the explicit NullPointerException naming the missing
        // ID stops view creation.
        val view = inflater.inflate(R.layout.add_vendor_details_bottomsheet, container, false)
        val navHostFragment =
            ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.vendor_nav_host_fragment)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.vendor_nav_host_fragment)
                )
        // 1 selects this sheet's layout in the shared binding
        binding = FragmentHostBinding(view as ConstraintLayout, navHostFragment, 1)
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing keys fall back to false and a null vendor, so an instance built without
        // newInstance opens the child with every flag off.
        arguments?.let {
            vendor = it.getParcelable<InvoiceVendor>("vendor_details")
            isInvoiceCreated = it.getBoolean("is invoice_created")
            isInvoiceWithPayment = it.getBoolean("is_invoice_with_payment")
            addVendor = it.getBoolean("add_vendor")
        }
        // This runs on every view creation, and replace swaps out any child already in the
        // container; commit is asynchronous, so the child is attached only after this method
        // returns.
        childFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            replace(
                R.id.vendor_nav_host_fragment,
                InvoiceAddVendorFragment(this@AddVendorDetailsBottomSheet).also {
                    // These keys must stay spelled exactly as in newInstance and as the child
                    // reads them, including the spaced "is invoice_created".
                    it.arguments = Bundle().apply {
                        putParcelable("vendor_details", vendor)
                        putBoolean("is invoice_created", isInvoiceCreated)
                        putBoolean("is_invoice_with_payment", isInvoiceWithPayment)
                        putBoolean("add_vendor", addVendor)
                    }
                },
                null
            )
            commit()
        }
    }

    companion object {
        /**
         * The callback travels in the constructor and the vendor and flags travel in the
         * arguments, so after recreation only the arguments remain.
         */
        fun newInstance(
            vendor: InvoiceVendor?,
            isInvoiceCreated: Boolean,
            isInvoiceWithPayment: Boolean,
            addVendor: Boolean = false,
            addedVendor: (InvoiceVendor) -> Unit,
        ) =
            AddVendorDetailsBottomSheet(addedVendor).apply {
                arguments = Bundle().apply {
                    putParcelable("vendor_details", vendor)
                    putBoolean("is invoice_created", isInvoiceCreated)
                    putBoolean("is_invoice_with_payment", isInvoiceWithPayment)
                    putBoolean("add_vendor", addVendor)
                }
            }
    }
}

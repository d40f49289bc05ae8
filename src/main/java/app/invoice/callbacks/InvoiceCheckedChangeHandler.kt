/*
 * Routes a checked change from one of three screens by kind, which the secondary constructor used
 * fixes: the invoice form's partial-payment box writes into its view model, and a status chip on
 * either invoice list sets the list's filter, refreshes its adapter and posts a delayed runnable
 * on the list's view. Changes made while the button isn't pressed, such as states set from code,
 * are ignored.
 */
package app.invoice.callbacks

import android.widget.CompoundButton
import app.invoice.PayableListRunnable
import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity
import com.seldeno.android.ui.invoice.ui.InvoiceReceivableListFragment
import com.seldeno.android.ui.invoice.ui.payable.InvoicePayableListFragment

/**
 * The invoice screens' checked-change events, moved out of CheckedChangeHandler: the
 * partial-payment box of the invoice form and the status chips of the two invoice lists.
 */
class InvoiceCheckedChangeHandler private constructor(
    val kind: Int,
    val target: Any,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            1 -> {
                val activity = target as CreateInvoiceActivity
                if (button.isPressed) {
                    // Both checking and unchecking are written through, unlike the chip kinds
                    // below.
                    activity.viewModel.isPartialPayment.value = button.isChecked
                }
            }
            2 -> {
                val fragment = target as InvoiceReceivableListFragment
                // A chip turning unchecked is ignored, and the chip that becomes checked carries
                // the filter. A null status becomes an empty string in both the fragment and the
                // view model.
                if (button.isPressed && isChecked) {
                    val status = fragment.receivableViewModel.statusFromChipId(button.id)
                    fragment.appliedFilter = status ?: ""
                    fragment.receivableViewModel.applyFilter(status ?: "", false)
                    fragment.invoiceAdapter.refresh()
                    val recyclerView = fragment.binding?.footerView?.recyclerView
                    recyclerView?.postDelayed(InvoiceListRunnable(fragment, 1), 1000L)
                }
            }
            3 -> {
                val fragment = target as InvoicePayableListFragment
                if (button.isPressed && isChecked) {
                    val status = fragment.invoiceViewModel.statusFromChipId(button.id)
                    fragment.statusFilter = status ?: ""
                    // Same flow as the receivable list, except applyFilter gets true here instead
                    // of false.
                    fragment.invoiceViewModel.applyFilter(status ?: "", true)
                    fragment.invoiceAdapter.refresh()
                    val recyclerView = fragment.binding?.contentView?.recyclerView
                    // PayableListRunnable scrolls this list to its first row one second later.
                    // With no binding or list view, nothing is posted.
                    recyclerView?.postDelayed(PayableListRunnable(fragment, 0), 1000L)
                }
            }
        }
    }

    constructor(activity: CreateInvoiceActivity) : this(1, activity)
    constructor(fragment: InvoiceReceivableListFragment) : this(2, fragment)
    constructor(fragment: InvoicePayableListFragment) : this(3, fragment)
}

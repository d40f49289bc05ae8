package app.invoice

import com.seldeno.android.ui.invoice.ui.payable.InvoicePayableListFragment

/** Scrolls the payable invoice list back to its first row, once its view is still there. */
class PayableListRunnable(private val fragment: InvoicePayableListFragment, private val kind: Int) : Runnable {
    override fun run() {
        fragment.binding?.contentView?.recyclerView?.scrollToPosition(0)
    }
}

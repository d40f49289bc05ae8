/*
 * Handles a request to delete one partial payment on InvoiceDetailActivity. It first records, on
 * the activity, the invoice action and status that the deletion would lead to. It then asks for
 * confirmation in a dialog that back presses and outside taps can't close. The deletion runs only
 * from the confirming button.
 */
package app.invoice.callbacks

import android.app.Dialog
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.tokoko.and.R
import com.seldeno.android.ui.invoice.ui.InvoiceDetailActivity
import com.seldeno.android.ui.invoice.viewmodel.InvoiceAction
import com.seldeno.android.ui.invoice.viewmodel.InvoiceStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeletePartialPaymentHandler(
    private val activity: InvoiceDetailActivity
) : (String, Long) -> Unit {

    /**
     * If the amount equals the activity's partialPaymentAmount, for example 50000 against 50000,
     * pendingAction becomes PARTIALLY_PAID_TO_UNPAID and pendingStatus becomes UNPAID. Otherwise,
     * the action stays partially paid and pendingStatus keeps its value. Both are written before
     * the dialog opens, so they hold whether or not the user confirms.
     */
    override fun invoke(paymentId: String, amount: Long) {
        if (activity.partialPaymentAmount == amount){
            activity.pendingAction = InvoiceAction.PARTIALLY_PAID_TO_UNPAID.name
            activity.pendingStatus = InvoiceStatus.UNPAID.name
        }else{
            activity.pendingAction = InvoiceAction.SAME_STATE_PARTIALLY_PAID.name
        }
        activity.run {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.delete_invoice_dialog_layout)

            val title = dialog.findViewById<AppCompatTextView>(R.id.title)
            title.setText(R.string.delete_partial_payment)

            val message = dialog.findViewById<AppCompatTextView>(R.id.message)
            message.setText(R.string.are_you_sure_you_want_to_delete_partial_payment)

            val positiveButton = dialog.findViewById<AppCompatTextView>(R.id.positiveButton)
            val negativeButton = dialog.findViewById<AppCompatTextView>(R.id.negativeButton)

            // The negative button carries the confirming label and runs the deletion, while the
            // positive button only dismisses; swap text and handler together.
            negativeButton.text = getString(R.string.sure)
            negativeButton.setOnClickListener {
                // The dialog is dismissed only after deletePartialPayment returns.
                lifecycleScope.launch(Dispatchers.Main) {
                    deletePartialPayment(paymentId)
                    dialog.dismiss()
                }
            }

            positiveButton.text = getString(R.string.not)
            positiveButton.setOnClickListener { dialog.dismiss() }

            dialog.show()
        }
    }

}

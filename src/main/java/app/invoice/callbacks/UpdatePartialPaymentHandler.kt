/*
 * Forwards an edited partial payment's amount, converted to Long, to the activity's
 * updatePartialPayment.
 */
package app.invoice.callbacks

import com.seldeno.android.ui.invoice.model.PartialPaymentItems
import com.seldeno.android.ui.invoice.ui.InvoiceDetailActivity

class UpdatePartialPaymentHandler(
    private val activity: InvoiceDetailActivity
) : (String, PartialPaymentItems) -> Unit {

    override fun invoke(paymentId: String, data: PartialPaymentItems) {
        // A null amount means no update is sent.
        data.amount?.let { amount -> activity.updatePartialPayment(paymentId, amount.toLong()) }
    }

}

/*
 * Request body whose defaults ask for a receivable invoice with no id and without payment.
 */
package app.invoice.body

import com.seldeno.android.ui.invoice.model.InvoiceDirection

data class CreateInvoiceBody (
    val invoiceType: String = InvoiceDirection.RECEIVABLE.name,
    val invoiceId: String? = null,
    val isInvoiceWithPayment: Boolean = false
)

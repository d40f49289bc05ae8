package payment

import invoice.InvoicePaymentMethodOrTerm

/**
 * The payment methods and payment terms the invoice form offers. Terms carry their length in days
 * as id (-1 is a date the seller picks); termCount terms are listed, from today on.
 */
class PaymentMethodProvider(private val termCount: Int) {
    val paymentMethods = listOf(
        InvoicePaymentMethodOrTerm(1, "Tunai", "CASH"),
        InvoicePaymentMethodOrTerm(2, "Transfer Bank", "BANK_TRANSFER"),
        InvoicePaymentMethodOrTerm(3, "QRIS", "QRIS"),
        InvoicePaymentMethodOrTerm(4, "Dompet Digital", "E_WALLET"),
        InvoicePaymentMethodOrTerm(5, "Cek / Giro", "CHEQUE"),
        InvoicePaymentMethodOrTerm(6, "Lainnya", "OTHERS"),
    )

    val paymentTerms = listOf(0, 7, 14, 21, 30, 45, 60, -1).take(termCount).map { days ->
        when (days) {
            0 -> InvoicePaymentMethodOrTerm(0, "Hari Ini", "Hari Ini")
            -1 -> InvoicePaymentMethodOrTerm(-1, "Pilih Tanggal", "CUSTOM")
            else -> InvoicePaymentMethodOrTerm(days, "$days Hari", "$days Hari")
        }
    }

    val paymentMethodOrTerms = paymentMethods + paymentTerms
}

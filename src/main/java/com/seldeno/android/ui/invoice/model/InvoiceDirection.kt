/*
 * Two-value enum marking an invoice as payable or receivable.
 */
package com.seldeno.android.ui.invoice.model

enum class InvoiceDirection {
    PAYABLE, RECEIVABLE
}

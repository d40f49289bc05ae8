/*
 * Enumerates invoice kinds, of which INVOICE is the only value.
 */
package com.seldeno.android.ui.invoice.viewmodel

enum class InvoiceKind {
    INVOICE
}

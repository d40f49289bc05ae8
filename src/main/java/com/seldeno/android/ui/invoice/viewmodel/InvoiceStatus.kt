/*
 * Lists the five invoice states, from draft through partially paid.
 */
package com.seldeno.android.ui.invoice.viewmodel

enum class InvoiceStatus {
    DRAFT, UNPAID, PAID, CANCELLED, PARTIALLY_PAID
}

/*
 * Lists invoice events, including moves between unpaid, partially paid and paid.
 */
package com.seldeno.android.ui.invoice.viewmodel

enum class InvoiceAction {
    ADDED,DELETED, CANCELLED, SAVED, PAID, PARTIALLY_PAID_TO_UNPAID, SAME_STATE_PARTIALLY_PAID, UNPAID_TO_PARTIALLY_PAID
}

/*
 * Names the three invoice dates: created, due and payment.
 */
package com.seldeno.android.ui.invoice.viewmodel

enum class InvoiceDateType {
    CREATED, DUE, PAYMENT
}

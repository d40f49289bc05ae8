/*
 * Two-value enum classing a spending entry as expense or purchase.
 */
package com.seldeno.android.ui.invoice.model

enum class SpendingType {
    EXPENSE, PURCHASE
}

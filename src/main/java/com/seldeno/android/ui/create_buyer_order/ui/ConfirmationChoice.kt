/*
 * Holds a yes-or-no answer as two constants, YES and No.
 */
package com.seldeno.android.ui.create_buyer_order.ui

enum class ConfirmationChoice {
    YES,
    No,
}

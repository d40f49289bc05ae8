/*
 * Lists the ways a buyer can be sourced: manual, phone book or customer management.
 */
package com.seldeno.android.ui.create_buyer_order.ui

enum class BuyerSourceType {
    manual,
    phone_book,
    customer_management,
}

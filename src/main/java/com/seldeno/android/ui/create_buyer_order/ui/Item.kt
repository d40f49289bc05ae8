package com.seldeno.android.ui.create_buyer_order.ui

import androidx.annotation.Keep

/** One line of a buyer order: the product, how many, and the line's totals. */
@Keep
data class Item(
    var product: Product? = null,
    var orderCount: Int? = null,
    var totalAmount: Long? = null,
    var totalDiscountedAmount: Long? = null,
    var totalWeight: Float? = null
)

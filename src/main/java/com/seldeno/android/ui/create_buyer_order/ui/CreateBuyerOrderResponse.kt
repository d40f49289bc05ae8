/*
 * Carries the result of creating a buyer order: its order id, response messages, type and code,
 * each nullable and null by default.
 */
package com.seldeno.android.ui.create_buyer_order.ui

import androidx.annotation.Keep
import com.seldeno.android.models.ResponseMessages

/**
 * Keep stops code shrinking from removing or renaming these fields, so their names stay as
 * written.
 */
@Keep
data class CreateBuyerOrderResponse(
    var orderId: String? = null,
    var responseMessages: ResponseMessages? = null,
    var responseType: String? = null,
    var responseCode: String? = null
)

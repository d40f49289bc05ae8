/*
 * Reports an order status update result; every field except success has a default.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class OrderStatusUpdateResponse(
    var errorStatus: Boolean = false,
    var status: Boolean = false,
    val success: Boolean,
    var message: String = "",
    var tokenExpire:Boolean=false
)

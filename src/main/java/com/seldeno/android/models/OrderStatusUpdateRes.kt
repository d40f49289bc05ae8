/*
 * Holds a status update reply: response status, messages, type and resulting status.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class OrderStatusUpdateRes(
    var responseStatus: String?,
    var responseMessages: ResponseMessages,
    var responseType: String,
    var status: String
)

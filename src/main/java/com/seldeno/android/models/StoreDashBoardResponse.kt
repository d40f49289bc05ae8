/*
 * Carries a store's dashboard figures, flags and timestamps plus the response status and messages;
 * every field has a default, so it can be built with no arguments.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class StoreDashBoardResponse(
    val addedProduct: Boolean? = true,
    val anyPendingOrder: Boolean? = false,
    val complainCount: Int? = 0,
    val createdAt: Long? = 0,
    val revenue: Long? = 0,
    val storeId: String? = "",
    val updatedAt: Long? = 0,
    val orderCount: Long? = 0,
    var tokenExpire: Boolean = false,

    var responseStatus: String? = null,
    var responseMessages: ResponseMessages? = null,
    var responseType: String? = null
)

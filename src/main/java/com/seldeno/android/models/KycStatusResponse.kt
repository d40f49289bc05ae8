/*
 * Read-only status response; createdAt is typed Any, and only failureMessage, kybDetails and
 * kycTier are declared nullable.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class KycStatusResponse(
    val createdAt: Any,
    val responseMessages: ResponseMessages,
    val responseStatus: String,
    val status: String,
    val failureMessage: String?,
    val storeId: String,
    val updatedAt: Long,
    val kybDetails: KybDetails? = null,
    val kycTier: String? = null
)

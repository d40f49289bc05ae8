/*
 * Maps status keys such as PAID or REFUNDING FAILED to strings. The paymentProgress field reuses
 * this type, so one class reads both a wrapper and its nested status map.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Any missing key stays null, at either level.
 */
@Keep
data class PaymentProgress(

	@field:SerializedName("paymentProgress")
	val paymentProgress: PaymentProgress? = null,

	@field:SerializedName("PAID")
	val paid: String? = null,

	@field:SerializedName("PENDING")
	val pending: String? = null,

	@field:SerializedName("FAILED")
	val failed: String? = null,

	@field:SerializedName("COMPLETED")
	val completed: String? = null,

	@field:SerializedName("REFUNDING")
	val refunding: String? = null,

	@field:SerializedName("REFUNDED")
	val refunded: String? = null,

	@field:SerializedName("EXPIRED")
	val expired: String? = null,

	@field:SerializedName("REFUNDING FAILED")
	val refundingFailed: String? = null
)

package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * paymentProgress holds this same type, so instances can nest; each status is a nullable string
 * that stays null when unset.
 */
@Keep
data class PaymentProgress(

	@field:b_2("paymentProgress")
	val paymentProgress: PaymentProgress? = null,

	@field:b_2("PAID")
	val paid: String? = null,

	@field:b_2("PENDING")
	val pending: String? = null,

	@field:b_2("FAILED")
	val failed: String? = null,

	@field:b_2("COMPLETED")
	val completed: String? = null,

	@field:b_2("REFUNDING")
	val refunding: String? = null,

	@field:b_2("REFUNDED")
	val refunded: String? = null,

	@field:b_2("EXPIRED")
	val expired: String? = null,

	@field:b_2("REFUNDING FAILED")
	val refundingFailed: String? = null
)

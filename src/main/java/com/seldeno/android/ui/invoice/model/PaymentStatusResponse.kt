package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * All three detail sections default to null, so callers must handle any being absent.
 */
@Keep
data class PaymentStatusResponse(
	@field:b_2("transactionDetails")
	val transactionDetails: TransactionDetails? = null,
	@field:b_2("disbursementDetails")
	val disbursementDetails: DisbursementDetails? = null,
	@field:b_2("refundDetails")
	val refundDetails: RefundDetails? = null
)

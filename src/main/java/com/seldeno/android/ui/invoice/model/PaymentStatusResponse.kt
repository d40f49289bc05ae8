/*
 * Groups the transaction, disbursement and refund detail objects that Gson reads from one payment
 * status response; any absent part stays null.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentStatusResponse(
	@field:SerializedName("transactionDetails")
	val transactionDetails: TransactionDetails? = null,
	@field:SerializedName("disbursementDetails")
	val disbursementDetails: DisbursementDetails? = null,
	@field:SerializedName("refundDetails")
	val refundDetails: RefundDetails? = null
)

/*
 * Holds beneficiary details read by Gson; the name and type values come from the keys
 * beneficiaryName and paymentDestinationType, not the keys Beneficiary uses.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BeneficiaryDetails(
		@field:SerializedName("number")
	val number: String? = null,
		@field:SerializedName("code")
	val code: String? = null,
		@field:SerializedName("beneficiaryName")
	val beneficiaryName: String? = null,
		@field:SerializedName("paymentDestinationType")
	val paymentDestinationType: String? = null
)

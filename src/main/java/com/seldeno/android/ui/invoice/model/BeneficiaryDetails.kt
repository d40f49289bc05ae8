package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Like Beneficiary, but the name and type fields use different annotation keys.
 */
@Keep
data class BeneficiaryDetails(
		@field:b_2("number")
	val number: String? = null,
		@field:b_2("code")
	val code: String? = null,
		@field:b_2("beneficiaryName")
	val beneficiaryName: String? = null,
		@field:b_2("paymentDestinationType")
	val paymentDestinationType: String? = null
)

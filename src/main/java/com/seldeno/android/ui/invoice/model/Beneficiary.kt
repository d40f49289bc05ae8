package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class Beneficiary(
		@field:b_2("number")
	val number: String? = null,
		@field:b_2("code")
	val code: String? = null,
		@field:b_2("name")
	val name: String? = null,
		@field:b_2("type")
	val type: String? = null
)

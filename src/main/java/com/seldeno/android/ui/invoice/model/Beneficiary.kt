/*
 * Holds a beneficiary that Gson reads from the JSON keys number, code, name and type; a missing
 * key leaves its field null.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Beneficiary(
		@field:SerializedName("number")
	val number: String? = null,
		@field:SerializedName("code")
	val code: String? = null,
		@field:SerializedName("name")
	val name: String? = null,
		@field:SerializedName("type")
	val type: String? = null
)

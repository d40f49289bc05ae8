/*
 * Holds the reply to a customer validation check, saying whether the phone number is valid and
 * still available.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only responseType and responseMessages are var, so they can be reassigned after parsing.
 */
@Keep
data class AddCustomerValidateResponse(
  @SerializedName("responseType") var responseType: String? = null,
  @SerializedName("phoneNumberAvailable") val phoneNumberAvailable: Boolean? = null,
  @SerializedName("validPhoneNumber") val validPhoneNumber: Boolean? = null,
  @SerializedName("responseStatus") val responseStatus: String? = null,
  @SerializedName("responseMessages") var responseMessages: ResponseMessages? = null
)

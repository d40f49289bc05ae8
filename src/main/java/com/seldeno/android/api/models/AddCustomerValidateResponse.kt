package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * responseType and responseMessages are var and can be reassigned after creation; the other fields
 * cannot.
 */
@Keep
data class AddCustomerValidateResponse(
  @b_2("responseType") var responseType: String? = null,
  @b_2("phoneNumberAvailable") val phoneNumberAvailable: Boolean? = null,
  @b_2("validPhoneNumber") val validPhoneNumber: Boolean? = null,
  @b_2("responseStatus") val responseStatus: String? = null,
  @b_2("responseMessages") var responseMessages: ResponseMessages? = null
)

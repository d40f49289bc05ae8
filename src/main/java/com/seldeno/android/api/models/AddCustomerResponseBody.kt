package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable with a null default, so even result and data need null checks before
 * use.
 */
@Keep
data class AddCustomerResponseBody(
  @b_2("result") val result: Boolean? = null,
  @b_2("responseType") val responseType: String? = null,
  @b_2("data") val data: List<DataItem>? = null,
  @b_2("systemCode") val systemCode: String? = null,
  @b_2("message") val message: String? = null,
  @b_2("responseStatus") val responseStatus: String? = null,
  @b_2("responseMessages") val responseMessages: ResponseMessages? = null
)

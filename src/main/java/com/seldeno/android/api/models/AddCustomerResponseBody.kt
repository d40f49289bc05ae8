/*
 * Holds the add-customer reply as Gson parses it; any key missing from the JSON stays null, so
 * callers must null-check result and data.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the fields Gson fills by reflection.
 */
@Keep
data class AddCustomerResponseBody(
  @SerializedName("result") val result: Boolean? = null,
  @SerializedName("responseType") val responseType: String? = null,
  @SerializedName("data") val data: List<DataItem>? = null,
  @SerializedName("systemCode") val systemCode: String? = null,
  @SerializedName("message") val message: String? = null,
  @SerializedName("responseStatus") val responseStatus: String? = null,
  @SerializedName("responseMessages") val responseMessages: ResponseMessages? = null
)

/*
 * Holds the JSON body for adding a customer; Gson maps each property to the key in its
 * SerializedName annotation.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so callers can fill in only the fields they have.
 */
@Keep
data class AddCustomerRequestBody(
  @SerializedName("storeCustomerId") val storeCustomerId: String? = null,
  @SerializedName("phoneNumber") val phoneNumber: String? = null,
  @SerializedName("address") val address: String? = null,
  @SerializedName("topEnabled") val topEnabled: Boolean? = null,
  @SerializedName("topDetails") val topDetails: TopDetails? = null,
  @SerializedName("name") val name: String? = null,
  @SerializedName("buyerId") val buyerId: String? = null,
  @SerializedName("storeId") val storeId: String? = null
)

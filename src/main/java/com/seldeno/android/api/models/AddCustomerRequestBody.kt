package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class AddCustomerRequestBody(
  @b_2("storeCustomerId") val storeCustomerId: String? = null,
  @b_2("phoneNumber") val phoneNumber: String? = null,
  @b_2("address") val address: String? = null,
  @b_2("topEnabled") val topEnabled: Boolean? = null,
  @b_2("topDetails") val topDetails: TopDetails? = null,
  @b_2("name") val name: String? = null,
  @b_2("buyerId") val buyerId: String? = null,
  @b_2("storeId") val storeId: String? = null
)

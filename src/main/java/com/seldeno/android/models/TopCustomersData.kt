/*
 * Groups the customer list with its total count; explicit JSON keys fix the field mapping, and
 * either field may be null.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TopCustomersData(
    @SerializedName("storeCustomerDTOList") val storeCustomerDTOList: List<TermsOfPaymentCustomerSelected>? = null,
    @SerializedName("totalTOPCustomer") val totalTOPCustomer: Int? = null
)

package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields default to null; callers must handle missing list and count.
 */
@Keep
data class TopCustomersData(
    @b_2("storeCustomerDTOList") val storeCustomerDTOList: List<TermsOfPaymentCustomerSelected>? = null,
    @b_2("totalTOPCustomer") val totalTOPCustomer: Int? = null
)

package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * result defaults to false rather than null; topCustomersData defaults to null.
 */
@Keep
data class OnboardTOPResponse(

    var result: Boolean? = false,
    @field:b_2("data")
    val topCustomersData: List<TermsOfPaymentCustomerSelected>? = null,
    )

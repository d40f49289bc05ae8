package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is optional here, unlike TermsOfPaymentStatusResponse, whose fields need values.
 */
@Keep
data class TopCustomersResponse(
        @b_2("result") val result: Boolean? = null,
        @b_2("data") val topCustomersData: TopCustomersData? = null
)

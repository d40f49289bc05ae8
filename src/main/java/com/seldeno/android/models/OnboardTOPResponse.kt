/*
 * Reads an onboarding terms-of-payment reply: a result flag, defaulting to false, and selected
 * customers under the JSON key data.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OnboardTOPResponse(

    var result: Boolean? = false,
    @field:SerializedName("data")
    val topCustomersData: List<TermsOfPaymentCustomerSelected>? = null,
    )

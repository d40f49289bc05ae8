package com.seldeno.android.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BnplProductDetails(
    @b_2("heading") val heading: String? = null,
    @b_2("subHeading") val subHeading: String? = null,
    @b_2("lateFee") val lateFee: String? = null,
    @b_2("validity_in_days") val validityInDays: Int? = null,
    @b_2("description") val description: String? = null,
    @b_2("interest_rate") val interestRate: Float? = null,
    @b_2("id") val id: String? = null,
    @b_2("adminFee") val adminFee: String? = null,
    @b_2("loanProductType") val loanProductType: String? = null,
    @b_2("tenureInWeeks") val tenureInWeeks: Int? = null
) : Parcelable

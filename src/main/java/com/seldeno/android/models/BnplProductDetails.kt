/*
 * Parcelable Bnpl product read from JSON, where each SerializedName fixes the wire key.
 * validity_in_days and interest_rate use snake_case, and the other keys match their property
 * names. Every field is nullable with a null default, so a missing key leaves null. The fees are
 * strings and the interest rate is a Float.
 */
package com.seldeno.android.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BnplProductDetails(
    @SerializedName("heading") val heading: String? = null,
    @SerializedName("subHeading") val subHeading: String? = null,
    @SerializedName("lateFee") val lateFee: String? = null,
    @SerializedName("validity_in_days") val validityInDays: Int? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("interest_rate") val interestRate: Float? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("adminFee") val adminFee: String? = null,
    @SerializedName("loanProductType") val loanProductType: String? = null,
    @SerializedName("tenureInWeeks") val tenureInWeeks: Int? = null
) : Parcelable

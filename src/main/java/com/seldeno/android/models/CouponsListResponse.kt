/*
 * Gson fills this from a coupon list response: a result list plus type, status and message fields,
 * each null when absent.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CouponsListResponse(
    @SerializedName("result") val result: List<Coupon>? = null,
    @SerializedName("responseType") val responseType: String? = null,
    @SerializedName("responseStatus") val responseStatus: String? = null,
    @SerializedName("responseMessages") val responseMessages: ResponseMessages? = null
)

/*
 * Holds one coupon record as decoded from JSON by Gson, together with the response-envelope fields
 * (status, type, messages) that arrive alongside it. Each @SerializedName ties a property to its
 * JSON key. Every property is nullable and defaults to null, so a key absent from the payload
 * simply stays null. The properties typed Any? keep whatever Gson builds for that value, so
 * callers must check the runtime type before using them.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CouponsResponse(
        @SerializedName("updatedByUser") val updatedByUser: String? = null,
        @SerializedName("couponName") val couponName: String? = null,
        @SerializedName("createdByUser") val createdByUser: String? = null,
        @SerializedName("flatDiscount") val flatDiscount: Int? = null,
        @SerializedName("numberOfCoupons") val numberOfCoupons: Int? = null,
        @SerializedName("active") val active: Boolean? = null,
        @SerializedName("minimumPurchase") val minimumPurchase: Int? = null,
        @SerializedName("responseStatus") val responseStatus: String? = null,
        @SerializedName("couponId") val couponId: String? = null,
        @SerializedName("storeId") val storeId: String? = null,
        @SerializedName("eligiblePaymentMethods") val eligiblePaymentMethods: Any? = null,
        @SerializedName("createdAt") val createdAt: Long? = null,
        @SerializedName("createdByDevice") val createdByDevice: String? = null,
        @SerializedName("responseType") val responseType: String? = null,
        @SerializedName("percentageDiscount") val percentageDiscount: Any? = null,
        @SerializedName("deleted") val deleted: Boolean? = null,
        @SerializedName("discountCode") val discountCode: String? = null,
        @SerializedName("maximumDiscount") val maximumDiscount: Any? = null,
        @SerializedName("couponType") val couponType: String? = null,
        @SerializedName("updatedByDevice") val updatedByDevice: String? = null,
        @SerializedName("usedCount") val usedCount: Int? = null,
        @SerializedName("responseMessages") val responseMessages: ResponseMessages? = null,
        @SerializedName("updatedAt") val updatedAt: Long? = null
)

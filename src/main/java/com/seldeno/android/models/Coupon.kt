package com.seldeno.android.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A store's discount voucher, as the coupon API sends and takes it. couponType is a CouponType
 * name; only the amounts of that type are sent on save.
 */
@Keep
@Parcelize
data class Coupon(
    var active: Boolean? = null,
    var couponId: String? = null,
    var couponName: String? = null,
    var couponType: String? = null,
    var deleted: Boolean? = null,
    var discountCode: String? = null,
    var flatDiscount: Long? = null,
    var percentageDiscount: Int? = null,
    var maximumDiscount: Long? = null,
    var minimumPurchase: Long? = null,
    var numberOfCoupons: Int? = null,
    var usedCount: Int? = null,
    var storeId: String? = null,
    var createdByDevice: String? = null,
) : Parcelable

/*
 * Holds one buyer order's address, courier and rate choice, coupon, payment method, item list and
 * totals as a flat set of mutable fields; every field is nullable and defaults to null, so an
 * instance can start empty and be filled in piece by piece, with amounts and timestamps as Long
 * values and total weight as a Float.
 */
package com.seldeno.android.ui.create_buyer_order.ui

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class CreateBuyerOrderRequestBody(
    var addrArea: String? = null,
    var addrAreaId: String? = null,
    var addrCity: String? = null,
    var addrCityId: String? = null,
    var addrLatitude: String? = null,
    var addrLongitude: String? = null,
    var addrProvince: String? = null,
    var addrProvinceId: String? = null,
    var addrSuburb: String? = null,
    var addrSuburbId: String? = null,
    var addrStreet: String? = null,
    var couponId: String? = null,
    var couponName: String? = null,
    var courierCompany: String? = null,
    var courierType: String? = null,
    var createdAt: Long? = null,
    var deliveryCost: Long? = null,
    var deliveryType: String? = null,
    var discountAmount: Long? = null,
    var itemList: ArrayList<Item>? = null,
    var name: String? = null,
    var notes: String? = null,
    var orderId: String? = null,
    var paymentMethod: String? = null,
    var phone: String? = null,
    var productTotalQty: Int? = null,
    var rateId: Int? = null,
    var rateName: String? = null,
    var readyDelivery: Boolean? = null,
    var storeId: String? = null,
    var totalDiscountedAmount: Long? = null,
    var totalPayableAmount: Long? = null,
    var totalWeight: Float? = null,
    var updatedAt: Long? = null
)

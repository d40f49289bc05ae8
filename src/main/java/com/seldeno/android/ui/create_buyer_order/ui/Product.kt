/*
 * Holds one product's data for a buyer order: its name, description, type, images, weight and
 * selected add-ons. Its prices are plain Long values, alongside a percent discount, a discounted
 * price and wholesale prices, and every field is nullable and defaults to null.
 */
package com.seldeno.android.ui.create_buyer_order.ui

import androidx.annotation.Keep
import com.seldeno.android.models.AddOn
import com.seldeno.android.models.WholesalePrices

/**
 * The Keep annotation stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class Product(
    var description: String? = null,

    var percentDiscount: Int? = null,

    var price: Long? = null,

    var priceDiscounted: Long? = null,

    var productId: String? = null,

    var productImage: List<String>? = null,

    var productName: String? = null,

    var productType: String? = null,

    var selectedAddOns: List<AddOn>? = null,

    var weight: Float? = null,

    var wholesalePrices: WholesalePrices? = null
)

/*
 * Holds one product's fields in a mutable data class; every field except type must be passed to
 * the constructor, and type defaults to "PHYSICAL" when omitted.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

/**
 * Stops code shrinking from removing or renaming this class and its members, so code that reads
 * them by reflection still finds the declared names.
 */
@Keep
data class ProductApiRequest(
    var productId: String,
    var productName: String?,
    var productImage: List<String>,
    var productDescription: String?,
    var price: Long,
    var priceDiscounted: Long,
    var quantity: Int,
    var unit: String,
    var type: String? = "PHYSICAL",
    var category: CategoryApiRequest?,
    var variant: String,
    var storeId: String?,
    var available: Boolean,
    var weight: Float?,
    var weightUnit: String?,
    var ordering: ProductOrdering?,
    var catalogueProduct: Boolean,
    var deleted: Boolean?,
    var wholesalePrices: WholesalePrices?,
    var availableAddOns: List<AddOn>?,
    var sku: String?,
    var stock: Double?,
)

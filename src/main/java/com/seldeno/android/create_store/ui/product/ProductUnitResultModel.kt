package com.seldeno.android.create_store.ui.product

/** The unit that a product is sold in, with how many of it make one sale. */
data class ProductUnitResultModel(
    val quantity: Int,
    val unitId: String,
    val unitName: String,
)

package com.seldeno.android.models

/** The kinds of product a store sells, as the product API names them in Products.type. */
enum class ProductType {
    PHYSICAL,
    DIGITAL,
    SERVICE
}

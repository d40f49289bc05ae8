package com.seldeno.android.ui.product.prices

/**
 * Which input of a wholesale-price row a validation result is about (WholesalePriceAdapter's
 * borders): the minimum quantity, or the price and its discount boxes.
 */
enum class PriceInputError {
    MIN_PRICE_ERROR,
    MIN_QUANTITY_ERROR,
}

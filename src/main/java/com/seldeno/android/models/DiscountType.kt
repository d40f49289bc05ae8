/*
 * Two discount kinds, flat or percentage; WholesalePrices parcels them by name.
 */
package com.seldeno.android.models

enum class DiscountType {
    FLAT,
    PERCENTAGE
}

/*
 * Two fee kinds, flat or percentage, spelled like the DiscountType constants.
 */
package com.seldeno.android.models

enum class FeeType {
    FLAT, PERCENTAGE
}

package com.seldeno.android.models

import androidx.annotation.Keep

/**
 * One area that the address search (StoreApi.searchAreas) suggests: province, city, district,
 * subdistrict and postal code, with the area's name and id.
 */
@Keep
data class AddressSuggestion(
    val city: String = "",
    val district: String = "",
    val subdistrict: String = "",
    val name: String = "",
    val postalCode: String = "",
    val province: String = "",
    val id: String = "",
) {
    /** "subdistrict, district, city, province", leaving out the blank parts. */
    fun toStringWithoutPostalCode(): String =
        listOf(subdistrict, district, city, province).filter { it.isNotBlank() }.joinToString(", ")

    fun toStringPostalCode(): String = postalCode

    override fun toString(): String =
        listOf(toStringWithoutPostalCode(), postalCode).filter { it.isNotBlank() }.joinToString(", ")
}

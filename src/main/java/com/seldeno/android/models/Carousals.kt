/*
 * Joins CarousalMetadata settings with a CarousalData list; either one can be null.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class Carousals(
    var bannersMetadata: CarousalMetadata? = null,
    var bannersData: List<CarousalData>? = null
)

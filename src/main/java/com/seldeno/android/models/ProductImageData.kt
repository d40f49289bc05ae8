/*
 * Mutable record of an image path, its view type and upload flag.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class ProductImageData(
    var viewType: Int = 0,
    var imagePath: String? = null,
    var uploaded: Boolean = false
)

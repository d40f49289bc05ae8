/*
 * Category model extending BaseModel; isSelected is non-null, isDelted is nullable.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class BusinessCategory(
    var name: String? = null,
    var image: String? = null,
    var isDelted: Boolean? = false,
    var isSelected: Boolean = false

) : BaseModel()

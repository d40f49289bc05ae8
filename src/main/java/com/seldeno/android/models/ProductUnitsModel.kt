/*
 * Unit record with id, name, store id, nullable timestamps and a nullable deleted flag; every
 * field has a default, so it can be built without arguments.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class ProductUnitsModel (
    var createdAt: Long? = null,
    var updatedAt: Long? = null,
    var unitId: String = "",
    var unitName: String = "",
    var storeId: String = "",
    var deleted: Boolean? = null
)

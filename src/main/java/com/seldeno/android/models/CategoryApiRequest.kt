/*
 * Holds the same fields as Category, but names the deletion flag deleted instead of isDeleted.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class CategoryApiRequest(
    var categoryId: String,
    var categoryName: String?,
    var storeId: String?,
    var categoryLogo: String?,
    var deleted: Boolean?
)

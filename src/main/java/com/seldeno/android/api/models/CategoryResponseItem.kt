/*
 * Describes a category read from a response. Every field is nullable and defaults to null, so a
 * missing value stays null. The last three fields are var, so status, messages and type can be set
 * after construction.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.seldeno.android.models.ResponseMessages

@Keep
data class CategoryResponseItem(
    val categoryId: String? = null,
    val categoryLogo: String? = null,
    val categoryName: String? = null,
    val createdAt: Long? = null,
    val createdByDevice: String? = null,
    val createdByUser: String? = null,
    val deleted: Boolean? = null,
    val productCount: Int? = null,
    val storeId: String? = null,
    val updatedAt: Long? = null,
    val updatedByDevice: String? = null,
    val updatedByUser: String? = null,
    var responseStatus: String? = null,
    var responseMessages: ResponseMessages? = null,
    var responseType: String? = null
)

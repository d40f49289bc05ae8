/*
 * Holds a store's experiment answers and response fields; every property has a default, so a
 * no-argument constructor exists and createdAt takes the creation time in milliseconds.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

/**
 * Keeps the class and its member names through code shrinking.
 */
@Keep
data class CreateStoreExperimentModel(
    var createdAt: Long = System.currentTimeMillis(),
    var updatedAt: Long? = null,
    var storeId: String = "",
    var gender: String = "",
    var firstTimeOnline: String = "",
    var businessCategory: ArrayList<String> = arrayListOf(),
    var manufacturingType: String = "",
    var consumerType: String = "",
    var soldProductsRange: String = "",
    var responseMessages: ResponseMessages? = null,
    val responseStatus: String? = null,
    var responseType: String? = null,
)

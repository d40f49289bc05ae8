/*
 * Holds one customer record as Gson fills it from the JSON keys named in @SerializedName. Every
 * field is nullable and defaults to null, so a key missing from the response leaves null instead
 * of failing. topInfo, responseStatus and responseMessages are typed Any, so Gson gives them
 * whatever maps, lists, numbers or strings the JSON carries.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InvoiceCustomers(
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("topInfo")
    val topInfo: Any? = null,
    @SerializedName("responseStatus")
    val responseStatus: Any? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("createdAt")
    val createdAt: Long? = null,
    @SerializedName("responseType")
    val responseType: String? = null,
    @SerializedName("totalOrderAmount")
    val totalOrderAmount: Int? = null,
    @SerializedName("topEnabled")
    val topEnabled: Boolean? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("totalOrders")
    val totalOrders: Int? = null,
    @SerializedName("responseMessages")
    val responseMessages: Any? = null,
    @SerializedName("status")
    val status: String? = null
)

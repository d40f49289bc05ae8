package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable and defaults to null, so readers must handle null for each one,
 * including the counts and totalOrderAmount. The Any? fields carry no fixed type.
 */
@Keep
data class InvoiceCustomers(
    @b_2("address")
    val address: String? = null,
    @b_2("topInfo")
    val topInfo: Any? = null,
    @b_2("responseStatus")
    val responseStatus: Any? = null,
    @b_2("userId")
    val userId: String? = null,
    @b_2("createdAt")
    val createdAt: Long? = null,
    @b_2("responseType")
    val responseType: String? = null,
    @b_2("totalOrderAmount")
    val totalOrderAmount: Int? = null,
    @b_2("topEnabled")
    val topEnabled: Boolean? = null,
    @b_2("phone")
    val phone: String? = null,
    @b_2("name")
    val name: String? = null,
    @b_2("id")
    val id: String? = null,
    @b_2("totalOrders")
    val totalOrders: Int? = null,
    @b_2("responseMessages")
    val responseMessages: Any? = null,
    @b_2("status")
    val status: String? = null
)

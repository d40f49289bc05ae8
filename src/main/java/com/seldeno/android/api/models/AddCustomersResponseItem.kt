package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so an instance exists even when values are missing.
 * ResponseMessages resolves from this package, not the com.seldeno.android.models one.
 */
@Keep
data class AddCustomersResponseItem (
	@SerializedName("address")
	val address: String?=null,
	@SerializedName("addrLatitude")
	val addrLatitude: Double?=null,
	@SerializedName("addrLongitude")
	val addrLongitude: Double?=null,
	@SerializedName("addrProvince")
	val addrProvince: String?=null,
	@SerializedName("responseStatus")
	val responseStatus: String?=null,
	@SerializedName("userId")
	val userId: String?=null,
	@SerializedName("addrCity")
	val addrCity: String?=null,
	@SerializedName("addrStreet")
	val addrStreet: String?=null,
	@SerializedName("responseType")
	val responseType: String?=null,
	@SerializedName("addrArea")
	val addrArea: String?=null,
	@SerializedName("contact")
	val contact: String?=null,
	@SerializedName("name")
	val name: String?=null,
	@SerializedName("addrSuburb")
	val addrSuburb: String?=null,
	@SerializedName("responseMessages")
	val responseMessages: ResponseMessages?=null
)

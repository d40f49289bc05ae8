package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null, so an instance exists even when values are missing.
 * ResponseMessages resolves from this package, not the com.seldeno.android.models one.
 */
@Keep
data class AddCustomersResponseItem (
	@b_2("address")
	val address: String?=null,
	@b_2("addrLatitude")
	val addrLatitude: Int?=null,
	@b_2("addrLongitude")
	val addrLongitude: Int?=null,
	@b_2("addrProvince")
	val addrProvince: String?=null,
	@b_2("responseStatus")
	val responseStatus: String?=null,
	@b_2("userId")
	val userId: String?=null,
	@b_2("addrCity")
	val addrCity: String?=null,
	@b_2("addrStreet")
	val addrStreet: String?=null,
	@b_2("responseType")
	val responseType: String?=null,
	@b_2("addrArea")
	val addrArea: String?=null,
	@b_2("contact")
	val contact: String?=null,
	@b_2("name")
	val name: String?=null,
	@b_2("addrSuburb")
	val addrSuburb: String?=null,
	@b_2("responseMessages")
	val responseMessages: ResponseMessages?=null
)

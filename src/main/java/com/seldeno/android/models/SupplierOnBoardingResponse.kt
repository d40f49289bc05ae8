/*
 * Holds one supplier onboarding record parsed from JSON by Gson, with each property bound to its
 * key through SerializedName. Every property is nullable and defaults to null, so a key the server
 * omits leaves that property null rather than failing the parse. Properties typed Any accept
 * whatever JSON shape arrives, which Gson turns into a String, a Double, a map, a list or null, so
 * callers must check the runtime type before using them.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing this class or its members, which Gson reaches only by
 * reflection. SerializedName fixes each JSON key, so renaming a Kotlin property does not change
 * the key it reads.
 */
@Keep
data class SupplierOnBoardingResponse(

	@SerializedName("salesTeamId")
	val salesTeamId: String? = null,

	@SerializedName("gender")
	val gender: String? = null,

	@SerializedName("companyName")
	val companyName: Any? = null,

	@SerializedName("ktpNumber")
	val ktpNumber: String? = null,

	@SerializedName("bankName")
	val bankName: Any? = null,

	@SerializedName("isActive")
	val isActive: Boolean? = null,

	@SerializedName("birthPlace")
	val birthPlace: String? = null,

	@SerializedName("agreementPdfUrl")
	val agreementPdfUrl: Any? = null,

	@SerializedName("responseType")
	val responseType: String? = null,

	@SerializedName("id")
	val id: String? = null,

	@SerializedName("onboardingStep")
	val onboardingStep: Int? = null,

	@SerializedName("signatureImageUrl")
	val signatureImageUrl: Any? = null,

	@SerializedName("companyType")
	val companyType: String? = null,

	@SerializedName("onboardStatus")
	val onboardStatus: String? = null,

	@SerializedName("onboardingStatusUpdate")
	val onboardingStatusUpdate: List<OnboardingStatusUpdateItem?>? = null,

	@SerializedName("responseStatus")
	val responseStatus: String? = null,

	@SerializedName("addressLine")
	val addressLine: Any? = null,

	@SerializedName("storeId")
	val storeId: String? = null,

	@SerializedName("birthDate")
	val birthDate: String? = null,

	@SerializedName("phoneNumber")
	val phoneNumber: String? = null,

	@SerializedName("ktpImageUrl")
	val ktpImageUrl: Any? = null,

	@SerializedName("name")
	val name: String? = null,

	@SerializedName("personalAccountNumber")
	val personalAccountNumber: Any? = null,

	@SerializedName("onboardType")
	val onboardType: String? = null,

	@SerializedName("postalInfo")
	val postalInfo: Any? = null,

	@SerializedName("businessType")
	val businessType: List<String?>? = null,

	@SerializedName("maritalStatus")
	val maritalStatus: String? = null,

	@SerializedName("responseMessages")
	val responseMessages: ResponseMessages? = null,

	@SerializedName("tncAccepted")
	val tncAccepted: Boolean? = null
)

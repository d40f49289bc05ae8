package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class SupplierOnBoardingResponse(

	@b_2("salesTeamId")
	val salesTeamId: String? = null,

	@b_2("gender")
	val gender: String? = null,

	@b_2("companyName")
	val companyName: Any? = null,

	@b_2("ktpNumber")
	val ktpNumber: String? = null,

	@b_2("bankName")
	val bankName: Any? = null,

	@b_2("isActive")
	val isActive: Boolean? = null,

	@b_2("birthPlace")
	val birthPlace: String? = null,

	@b_2("agreementPdfUrl")
	val agreementPdfUrl: Any? = null,

	@b_2("responseType")
	val responseType: String? = null,

	@b_2("id")
	val id: String? = null,

	@b_2("onboardingStep")
	val onboardingStep: Int? = null,

	@b_2("signatureImageUrl")
	val signatureImageUrl: Any? = null,

	@b_2("companyType")
	val companyType: String? = null,

	@b_2("onboardStatus")
	val onboardStatus: String? = null,

	@b_2("onboardingStatusUpdate")
	val onboardingStatusUpdate: List<OnboardingStatusUpdateItem?>? = null,

	@b_2("responseStatus")
	val responseStatus: String? = null,

	@b_2("addressLine")
	val addressLine: Any? = null,

	@b_2("storeId")
	val storeId: String? = null,

	@b_2("birthDate")
	val birthDate: String? = null,

	@b_2("phoneNumber")
	val phoneNumber: String? = null,

	@b_2("ktpImageUrl")
	val ktpImageUrl: Any? = null,

	@b_2("name")
	val name: String? = null,

	@b_2("personalAccountNumber")
	val personalAccountNumber: Any? = null,

	@b_2("onboardType")
	val onboardType: String? = null,

	@b_2("postalInfo")
	val postalInfo: Any? = null,

	@b_2("businessType")
	val businessType: List<String?>? = null,

	@b_2("maritalStatus")
	val maritalStatus: String? = null,

	@b_2("responseMessages")
	val responseMessages: ResponseMessages? = null,

	@b_2("tncAccepted")
	val tncAccepted: Boolean? = null
)

package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Annotation keys are snake_case, unlike the property names; every field defaults to null.
 */
@Keep
data class ChecksItem(
		@field:b_2("attachments")
	val attachments: List<AttachmentsItem>? = null,
		@field:b_2("check_id")
	val checkId: String? = null,
		@field:b_2("created_at")
	val createdAt: String? = null,
		@field:b_2("check_type")
	val checkType: String? = null,
		@field:b_2("status")
	val status: String? = null
)

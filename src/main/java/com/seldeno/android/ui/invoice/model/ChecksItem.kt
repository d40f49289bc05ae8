/*
 * Holds one check record, mapping snake_case JSON keys such as check_id and created_at to
 * camelCase properties, with a nullable list of AttachmentsItem entries.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChecksItem(
		@field:SerializedName("attachments")
	val attachments: List<AttachmentsItem>? = null,
		@field:SerializedName("check_id")
	val checkId: String? = null,
		@field:SerializedName("created_at")
	val createdAt: String? = null,
		@field:SerializedName("check_type")
	val checkType: String? = null,
		@field:SerializedName("status")
	val status: String? = null
)

package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A file attached to a KYC check. */
@Keep
data class AttachmentsItem(
    @field:SerializedName("attachment_id") val attachmentId: String? = null,
    @field:SerializedName("type") val type: String? = null,
    @field:SerializedName("url") val url: String? = null
)

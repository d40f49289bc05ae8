package com.garlazo.lib.webview.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field has a default; metadata starts as an empty Metadata, not null.
 */
@Keep
data class KycVideoUploadResponse(

    @b_2("type")
    var type: String? = null,
    @b_2("metadata")
    var metadata: Metadata? = Metadata(),
    @b_2("url")
    var url: String? = null,
    @b_2("attachment_id")
    var attachmentId: String? = null,
    @b_2("url_expired_at")
    var urlExpiredAt: String? = null,
    @b_2("created_at")
    var createdAt: String? = null

)

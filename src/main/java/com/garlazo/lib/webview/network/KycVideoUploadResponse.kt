/*
 * Response to a video upload, with the attachment id and its URL, expiry and creation time kept as
 * raw strings. Because every parameter has a default, Gson gets a no-argument constructor, so
 * metadata stays an empty Metadata when that key is missing.
 */
package com.garlazo.lib.webview.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class KycVideoUploadResponse(

    @SerializedName("type")
    var type: String? = null,
    @SerializedName("metadata")
    var metadata: Metadata? = Metadata(),
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("attachment_id")
    var attachmentId: String? = null,
    @SerializedName("url_expired_at")
    var urlExpiredAt: String? = null,
    @SerializedName("created_at")
    var createdAt: String? = null

)

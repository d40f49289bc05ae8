package app.kyc.network

import com.google.gson.annotations.SerializedName

/** The video KYC submission: the page's document and the uploaded video's id. */
data class KycRequest(
    @SerializedName("video_upload_id") var videoUploadId: String? = null,
    @SerializedName("doc_id") var docId: String? = null,
)

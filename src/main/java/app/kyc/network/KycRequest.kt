package app.kyc.network

import com.google.gson.annotations.SerializedName

/** The video KYC submission that the web page prepares; the app adds the uploaded video's id. */
data class KycRequest(
    @SerializedName("video_upload_id") var videoUploadId: String? = null,
)

/*
 * Upload payload for Gson: a required file1 string, an optional file2, optional liveness details
 * sent as liveliness_details, and the KYCProvider.
 */
package com.garlazo.lib.webview.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import com.garlazo.lib.webview.network.KYCProvider

@Keep
data class ImageUploads(
    var file1: String,
    var file2: String?,
    @SerializedName("liveliness_details")
    var livelinessDetails: LivelinessDetails?,
    var provider: KYCProvider
)

/*
 * Metadata nested in KycVideoUploadResponse, holding a terms acceptance flag and bank account
 * details. Every field defaults to null, so any JSON key that is absent stays null.
 */
package com.garlazo.lib.webview.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Metadata(

    @SerializedName("tnc")
    var tnc: Boolean? = null,
    @SerializedName("bank_name")
    var bankName: String? = null,
    @SerializedName("account_number")
    var accountNumber: String? = null,
    @SerializedName("account_holder_name")
    var accountHolderName: String? = null

)

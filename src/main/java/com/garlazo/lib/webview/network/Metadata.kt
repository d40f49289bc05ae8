package com.garlazo.lib.webview.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * All fields default to null; a null tnc stays distinct from false.
 */
@Keep
data class Metadata(

    @b_2("tnc")
    var tnc: Boolean? = null,
    @b_2("bank_name")
    var bankName: String? = null,
    @b_2("account_number")
    var accountNumber: String? = null,
    @b_2("account_holder_name")
    var accountHolderName: String? = null

)

/*
 * Gson model where snake_case JSON keys map to camelCase properties; every field defaults to an
 * empty string.
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class KybDetails(
    @SerializedName("user_id")
    var userId: String = "",
    @SerializedName("account_id")
    var accountId: String = "",
    var status: String = "",
    var note: String = "",
    @SerializedName("completed_date")
    var completedDate: String = ""
)

package com.seldeno.android.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to an empty string, so a missing value is never null.
 */
@Keep
data class KybDetails(
    @b_2("user_id")
    var userId: String = "",
    @b_2("account_id")
    var accountId: String = "",
    var status: String = "",
    var note: String = "",
    @b_2("completed_date")
    var completedDate: String = ""
)

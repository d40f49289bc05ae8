/*
 * Carries a link with status flags; all fields except available must be given when constructing.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class StoreLinkModel(
    var responseStatus: String?,
    var responseMessages: ResponseMessages,
    var responseType: String,
    var link: String?,
    var available: Boolean? = false,
    var status: Boolean?,
)

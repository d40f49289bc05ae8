package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.seldeno.android.models.ResponseMessages

/**
 * All fields are mutable, default to null and, unlike neighbouring models, carry no SerializedName.
 */
@Keep
data class AddProductCatalogueResponse(
    var responseStatus: String? = null,
    var responseMessages: ResponseMessages? = null,
    var responseType: String? = null,
    var status: String? = null
)

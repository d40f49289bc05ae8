/*
 * Holds an upload reply decoded by Gson, with the document strings read from the JSON key "data".
 */
package com.seldeno.android.models

import androidx.annotation.Keep
import java.util.ArrayList

/**
 * The other fields have no SerializedName, so their own names are the JSON keys.
 */
@Keep
data class UploadDocumentResponse(

    var result: Boolean = false,
    @com.google.gson.annotations.SerializedName("data") val documentList: ArrayList<String> = arrayListOf(),
    var responseType: String? = null,
    var message: String? = null,
    var responseMessages: ResponseMessages? = null

)

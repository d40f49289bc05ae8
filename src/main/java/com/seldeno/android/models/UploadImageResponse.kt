package com.seldeno.android.models

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class UploadImageResponse(
    @ce.b_2("imageUrls")
    val imageUrls: ArrayList<String> = arrayListOf(),
    var responseType: String? = null
)

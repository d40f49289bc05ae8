/*
 * Template id, image and link URLs, with a required enable flag.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class CarousalData(
    var templateId: String?,
    var imageUrl: String?,
    var linkUrl: String?,
    var enable: Boolean
)

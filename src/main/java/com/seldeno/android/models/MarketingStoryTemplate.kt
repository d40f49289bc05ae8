/*
 * Carries one marketing story's background image, texts and their colours as nullable, mutable
 * strings, extending BaseModel.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

/**
 * Colour values stay raw strings; nothing here checks their format.
 */
@Keep
data class MarketingStoryTemplate(
    var story_id: String? = null,
    var background_image: String? = null,
    var title_text: String? = null,
    var title_text_color: String? = null,
    var detail_text: String? = null,
    var detail_text_color: String? = null,
    var footer_text: String? = null,
    var footer_text_color: String? = null,
    var store_link_tint_color: String? = null,
    var store_link_text_color: String? = null,


    ) : BaseModel()

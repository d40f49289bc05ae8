package app.seller

import com.seldeno.android.models.MarketingStoryTemplate
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Templates are read from the data key and default to an empty list.
 */
data class MarketingTemplate(
    @JsonName("data")
    val list: List<MarketingStoryTemplate> = mutableListOf()
)

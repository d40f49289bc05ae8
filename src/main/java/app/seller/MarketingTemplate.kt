/*
 * Wraps the marketing story templates that Gson reads from the "data" field.
 */
package app.seller

import com.seldeno.android.models.MarketingStoryTemplate
import com.google.gson.annotations.SerializedName

data class MarketingTemplate(
    @SerializedName("data")
    val list: List<MarketingStoryTemplate> = mutableListOf()
)

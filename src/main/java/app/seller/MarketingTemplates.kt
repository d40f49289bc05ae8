package app.seller

import androidx.annotation.Keep
import com.seldeno.android.models.MarketingStoryTemplate

/** The marketing story templates file (Firebase Storage or the bundled asset): its list of templates. */
@Keep
data class MarketingTemplates(
    val list: ArrayList<MarketingStoryTemplate> = arrayListOf()
)

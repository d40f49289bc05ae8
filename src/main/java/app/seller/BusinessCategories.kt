package app.seller

import com.seldeno.android.models.BusinessCategory
import ce.JsonName

/**
 * Wrapper for a list of business categories
 */
data class BusinessCategories(
    @JsonName("business_categories") val list: List<BusinessCategory> = emptyList()
)

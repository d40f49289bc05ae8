package app.seller

import com.seldeno.android.models.BusinessCategory
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Wrapper for a list of business categories
 */
data class BusinessCategories(
    @JsonName("business_categories") val list: List<BusinessCategory> = emptyList()
)

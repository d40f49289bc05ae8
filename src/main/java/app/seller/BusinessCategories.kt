package app.seller

import com.seldeno.android.models.BusinessCategory
import com.google.gson.annotations.SerializedName

/**
 * Wrapper for a list of business categories
 */
data class BusinessCategories(
    @SerializedName("business_categories") val list: List<BusinessCategory> = emptyList()
)

package app.seller

import com.seldeno.android.models.CatalogueCategory
import com.google.gson.annotations.SerializedName

/**
 * Wrapper for a list of catalogue categories
 */
data class CatalogueCategories(
    @SerializedName("category") val list: List<CatalogueCategory> = emptyList()
)

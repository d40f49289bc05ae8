package app.seller

import com.seldeno.android.models.CatalogueCategory
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Wrapper for a list of catalogue categories
 */
data class CatalogueCategories(
    @JsonName("category") val list: List<CatalogueCategory> = emptyList()
)

package app.seller

import com.seldeno.android.models.CatalogueCategory
import ce.JsonName

/**
 * Wrapper for a list of catalogue categories
 */
data class CatalogueCategories(
    @JsonName("category") val list: List<CatalogueCategory> = emptyList()
)

/*
 * Builds a fresh CatalogueProductPagingSource on each call from the ViewModel's current keyword,
 * store, category and title, so every new source picks up changed filters.
 */
package app.catalogue

import app.catalogue2.CatalogueProductPagingSource
import com.seldeno.android.api.models.FilterProductCatalogueBody

class FilterRequestFactory(private val viewModel: CatalogueAddProductViewModel) : () -> CatalogueProductPagingSource {
    override fun invoke(): CatalogueProductPagingSource {
        // The request always starts at offset 0, and null filters are sent as empty strings.
        val request = FilterProductCatalogueBody(viewModel.keyword ?: "", offset = 0, storeId = viewModel.storeId ?: "", category = viewModel.category ?: "", subcategory = viewModel.title.value.toString())
        return CatalogueProductPagingSource(viewModel.repository, request)
    }
}

package app.catalogue

import androidx.paging.PagingData
import com.seldeno.android.api.models.FilterProductCatalogueResponse
import com.seldeno.android.ui.catalogue_builder.CatalogueAddProductBuilderActivity

suspend fun CatalogueAddProductBuilderActivity.submitProducts(data: PagingData<FilterProductCatalogueResponse>) {
    // submitData suspends while this PagingData is presented, until replaced or cancelled.
    catalogueAdapter.submitData(data)
}

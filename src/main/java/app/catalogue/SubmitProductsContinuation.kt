/*
 * Hands each new PagingData to the activity's catalogue adapter. The class captures that data so
 * the call can be launched as a coroutine body, and it ignores the scope it receives.
 */
package app.catalogue

import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope
import com.seldeno.android.api.models.FilterProductCatalogueResponse
import com.seldeno.android.ui.catalogue_builder.CatalogueAddProductBuilderActivity

suspend fun CatalogueAddProductBuilderActivity.submitProducts(data: PagingData<FilterProductCatalogueResponse>) {
    // submitData suspends while it collects this PagingData, so the calling coroutine stays busy
    // until a newer submission replaces it or the coroutine is cancelled.
    catalogueAdapter.submitData(data)
}

/** The class form that ChangeObserver launches for each paging value. */
class SubmitProductsContinuation(
    private val activity: CatalogueAddProductBuilderActivity,
    private val data: PagingData<FilterProductCatalogueResponse>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.submitProducts(data)
}

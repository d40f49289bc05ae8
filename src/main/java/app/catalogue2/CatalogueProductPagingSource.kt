/*
 * Loads pages of filtered catalogue products for the Paging library, keyed by zero-based page
 * number. Each load writes the page's offset into the shared filter body and fetches from the
 * repository. It logs an analytics event when a text search finds nothing, and turns any exception
 * into an error result.
 */
package app.catalogue2

import androidx.paging.PagingSource
import androidx.paging.PagingState
import logging.Logger
import app.repository.CatalogueProductRepository
import app.analytics.AnalyticsTracker2 as AnalyticsHelper
import com.seldeno.android.api.models.FilterProductCatalogueBody
import com.seldeno.android.api.models.FilterProductCatalogueResponse
import org.json.JSONException

class CatalogueProductPagingSource(
    private val catalogueProductRepository: CatalogueProductRepository,
    private val filterBody: FilterProductCatalogueBody
) : PagingSource<Int, FilterProductCatalogueResponse>() {
    /**
     * Picks the page nearest the anchor: a previous key of 2 gives 3, or, without one, a next key
     * of 4 gives 3.
     */
    override fun getRefreshKey(state: PagingState<Int, FilterProductCatalogueResponse>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FilterProductCatalogueResponse> {
        val pageNumber : Int = params.key ?: STARTING_PAGE
        // The offset is written into the shared body, so each load overwrites the last; key 3
        // gives an offset of 3 * 20 = 60.
        filterBody.offset = pageNumber * PAGE_SIZE

        try {
            val response = catalogueProductRepository.fetchCatalogueProducts(filterBody)
            val text = filterBody.text

            // The event is logged only when a non-blank search returns nothing, so result is
            // always false here.
            if (!text.isNullOrBlank() && response.isEmpty()) {
                val params = AnalyticsHelper.EventParams().apply {
                    try {
                        put("keyword", text)
                        put("result", response.isNotEmpty())
                    } catch (e: JSONException) {
                        Logger.error(e)
                    }
                }

                AnalyticsHelper.instance.logEvent("product_catalogue_tap_search", params)
            }

            return LoadResult.Page(
                data = response,
                prevKey = when (pageNumber) {
                    STARTING_PAGE -> null
                    else -> pageNumber - 1
                },
                nextKey = if (response.isNullOrEmpty()) null else pageNumber + 1
            )
        } catch (exception: Exception) {
            return LoadResult.Error(exception)
        }
    }

    companion object {
        private const val STARTING_PAGE = 0
        private const val PAGE_SIZE = 20
    }
}

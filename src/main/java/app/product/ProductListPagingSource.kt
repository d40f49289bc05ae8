/*
 * Pages a store's products, filtered by category list, stock flag and query and sorted by name
 * ascending. Zero-based page numbers serve as keys. load requests pageSize items for the page key,
 * and getRefreshKey finds the page nearest the anchor position.
 */
package app.product

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.repository.ProductRepository
import com.seldeno.android.models.Products
import com.seldeno.android.models.SortField
import com.seldeno.android.models.SortOrder
import kotlin.coroutines.cancellation.CancellationException

class ProductListPagingSource(
    private val productRepository: ProductRepository,
    private val storeId: String,
    private val categories: List<String>?,
    private val inStockOnly: Boolean?,
    private val query: String?,
    private val pageSize: Int,
) : PagingSource<Int, Products>() {
    override fun getRefreshKey(state: PagingState<Int, Products>): Int? {
        // The page number is recovered from a neighbour key: prevKey 3 gives page 4, and nextKey 5
        // also gives page 4.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Products> {
        // The initial load has no key, so it starts at page 0.
        val key = params.key ?: 0

        return try {
            val response =
                productRepository.getFilteredProductsList(
                    pageSize,
                    key,
                    storeId,
                    inStockOnly,
                    false,
                    categories.orEmpty(),
                    query,
                    SortField.Name.name.lowercase(),
                    SortOrder.ASC.name,
                )
            val data = response.result

            // For key 2, prevKey is 1 and nextKey is 3. Key 0 has no previous page, and an empty
            // result stops forward paging.
            LoadResult.Page(
                data = data,
                prevKey = if (key == 0) null else key - 1,
                nextKey = if (data.isEmpty()) null else key + 1,
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation is not reported as a load
            // error.
            throw e
        } catch (e: Exception) {
            // On failure, paging reports LoadResult.Error so the error can be shown and retried.
            LoadResult.Error(e)
        }
    }
}

/*
 * Loads pages of search results for one store from the product repository for the Paging library,
 * keyed by page numbers that start at 0. An empty page stops further loads, and any exception
 * becomes an error result.
 */
package app.catalogue2

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.seldeno.android.models.Products
import app.repository.ProductRepository

class ProductPagingSource(
    private val productRepository: ProductRepository,
    private val searchText: String,
    private val storeId: String
) : PagingSource<Int, Products>() {

    override fun getRefreshKey(state: PagingState<Int, Products>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1) ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Products> {

        val pageNumber : Int = params.key ?: STARTING_PAGE

        return try {

            // The offset is the page number itself, not a multiple of PAGE_SIZE: page 2 sends a
            // size of 10 and an offset of 2.
            val offset = params.key ?: STARTING_PAGE
            val response = productRepository.getSearchProducts(PAGE_SIZE, offset, searchText, storeId)
            val productList = response.products

            LoadResult.Page(
                data = productList,
                prevKey = when (pageNumber) {
                    // The first page has no previous key, so paging never loads before page 0.
                    STARTING_PAGE -> null
                    else -> pageNumber - 1
                },
                nextKey = if (productList.isEmpty()) null else pageNumber + 1
            )

        } catch (exception: Exception) {
            // Any failure is reported as an error state, so a retry can be offered.
            LoadResult.Error(exception)
        }
    }

    companion object{
        private const val STARTING_PAGE = 0
        private const val PAGE_SIZE = 10
    }
}

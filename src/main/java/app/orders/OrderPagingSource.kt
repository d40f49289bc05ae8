/*
 * Supplies pages of orders to the Paging library, ten per page. Each page calls
 * orderUseCase.getOrderList with the constructor's filters and uses the page number as the key.
 * Ordinary exceptions become error results, while coroutine cancellation is rethrown.
 */
package app.orders

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.seldeno.android.models.OrdersModel
import kotlin.coroutines.cancellation.CancellationException

class OrderPagingSource(
    private val orderUseCase: OrderUseCase,
    private val storeId: String,
    private val userId: String?,
    private val fromDate: Long,
    private val toDate: Long,
    private val searchQuery: String?,
    private val includeCancelled: Boolean,
    private val status:String?,
    private val sortOrder:String?,
    private val startPage: Int = 1

) : PagingSource<Int, OrdersModel>() {
    /**
     * Every refresh restarts at startPage rather than near the position being viewed.
     */
    override fun getRefreshKey(state: PagingState<Int, OrdersModel>): Int? {
        return startPage
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OrdersModel> {
        val currentPage = params.key ?: startPage
        return try {
            val response = orderUseCase.getOrderList(storeId, userId, fromDate, toDate, searchQuery, includeCancelled,status,sortOrder,currentPage,10)
            // Only page 1 has no previous key, so starting at page 3 still lets pages 2 and 1 load
            // before it. An empty response ends the list.
            LoadResult.Page(
                data = response,
                prevKey = if (currentPage == 1) null else currentPage - 1,
                nextKey = if (response.isEmpty()) null else currentPage + 1
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

}

package invoice3

import app.callbacks.StoreSession

import com.seldeno.android.ui.invoice.model.InvoiceListItem

import invoice.usecase.InvoiceUseCase

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlin.coroutines.cancellation.CancellationException

class InvoicePagingSource(
    private val invoiceUseCase: InvoiceUseCase,
    private val statuses: java.util.ArrayList<String>?,
    private val searchQuery: String?,
    private val localStorageManager: StoreSession,
    private val filterApplied: Boolean
) : PagingSource<Int, InvoiceListItem>() {

    override fun getRefreshKey(
        state: PagingState<Int, InvoiceListItem>
    ): Int? {
        // Try to find the page key of the closest page to anchorPosition from
        // either the prevKey or the nextKey; you need to handle nullability
        // here.
        //  * prevKey == null -> anchorPage is the first page.
        //  * nextKey == null -> anchorPage is the last page.
        //  * both prevKey and nextKey are null -> anchorPage is the
        //    initial page, so return null.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, InvoiceListItem> {
        return try {

            // Both values come from params.key, so they are always equal. A null key starts at
            // page 0.
            val currentPage = params.key ?: 0
            val nextPageNumber = params.key ?: 0
            val response = invoiceUseCase.getAllInvoice(
                statusArray = statuses,
                searchQuery = searchQuery,
                page = nextPageNumber,
                pageSize = params.loadSize,
                filterApplied,
                null
            )

            val totalElements: Int = response.data?.pagination?.totalElements ?: 0

            // The stored total is rewritten on every load, with 0 when pagination is absent.
            localStorageManager.put(
                localStorageManager.totalInvoicesKey,
                totalElements
            )

            // Page 0 has no previous key, and an empty list ends paging. For example, page 2 gives
            // keys 1 and 3.
            response.data?.let { data ->
                LoadResult.Page(
                    data.invoiceList,
                    if (currentPage == 0) null else currentPage - 1,
                    if (data.invoiceList.isEmpty()) null else currentPage + 1
                )
            } ?: LoadResult.Page(
                ArrayList(),
                null,
                null,
            )

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any exception is reported as LoadResult.Error, so the error can be shown and retried.
            LoadResult.Error(e)
        }
    }
}

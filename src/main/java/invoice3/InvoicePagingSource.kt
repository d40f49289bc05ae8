package invoice3

import app.callbacks.StoreSession

import com.seldeno.android.ui.invoice.model.InvoiceListData

import invoice.usecase.InvoiceUseCase

import p2.b2_2
import p2.z1_2

class InvoicePagingSource(
    private val invoiceUseCase: InvoiceUseCase,
    private val statuses: java.util.ArrayList<String>?,
    private val searchQuery: String?,
    private val localStorageManager: StoreSession,
    private val filterApplied: Boolean
) : z1_2<Int, InvoiceListData>() {

    override fun b(
        state: b2_2<Int, InvoiceListData>
    ): Int? {
        // Try to find the page key of the closest page to anchorPosition from
        // either the prevKey or the nextKey; you need to handle nullability
        // here.
        //  * prevKey == null -> anchorPage is the first page.
        //  * nextKey == null -> anchorPage is the last page.
        //  * both prevKey and nextKey are null -> anchorPage is the
        //    initial page, so return null.
        return state.b?.let { anchorPosition ->
            val anchorPage = state.a(anchorPosition)
            anchorPage?.b?.plus(1) ?: anchorPage?.c?.minus(1)
        }
    }

    override suspend fun c(params: z1_2.a_2<Int>): z1_2.b_2<Int, InvoiceListData> {
        return try {

            // Both values come from params.a(), so they are always equal. A null key starts at
            // page 0.
            val currentPage = params.a() ?: 0
            val nextPageNumber = params.a() ?: 0
            val response = invoiceUseCase.getAllInvoice(
                statusArray = statuses,
                searchQuery = searchQuery,
                page = nextPageNumber,
                pageSize = params.a,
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
                z1_2.b_2.b_3(
                    data.invoiceList,
                    if (currentPage == 0) null else currentPage - 1,
                    if (data.invoiceList.isEmpty()) null else currentPage + 1
                )
            } ?: z1_2.b_2.b_3(
                ArrayList(),
                null,
                null,
            )

        } catch (e: Exception) {
            // Any exception gives an empty page with no keys, so loading stops silently.
            z1_2.b_2.b_3(
                ArrayList(),
                null,
                null,
            )
        }
    }
}

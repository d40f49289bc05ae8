/*
 * Builds one page of the invoice list request from status filters, a search query, paging and
 * sort, and sends it through listSuppliers when invoked.
 */
package app.invoice.service

import retrofit2.Response
import com.seldeno.android.ui.invoice.model.InvoiceListResponse

/**
 * A null status list, query or sort is passed on as null rather than replaced.
 */
class GetAllInvoiceContinuation(
    private val invoiceService: InvoiceService,
    private val status: ArrayList<String>?,
    private val query: String?,
    private val page: Int,
    private val pageSize: Int,
    private val includeAll: Boolean,
    private val sort: String?
) : suspend () -> Response<InvoiceListResponse> {
    /**
     * The four nulls fill positions between pageSize and includeAll; keep their count.
     */
    override suspend operator fun invoke() = invoiceService.invoiceApi.listSuppliers(
        status, query, page, pageSize, null, null, null, null,
        includeAll, sort
    )
}

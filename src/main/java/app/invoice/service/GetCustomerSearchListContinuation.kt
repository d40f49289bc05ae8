package app.invoice.service

import retrofit2.Response
import com.seldeno.android.ui.invoice.model.InvoiceSearchCustomerResponse

class GetCustomerSearchListContinuation(
    private val invoiceService: InvoiceService,
    private val query: String?,
    private val limit: Int,
    private val sortBy: String?,
    private val sortOrder: String?,
    private val offset: Int,
    private val status: String?,
) : suspend () -> Response<InvoiceSearchCustomerResponse> {
    /**
     * The search screen hands the store id in as sortBy, the order ("DESC") as sortOrder and the
     * sort field as status; they go to the store path and the orderBy and sortBy parameters.
     */
    override suspend operator fun invoke() =
        invoiceService.invoiceApi.searchCustomers(sortBy.orEmpty(), limit, query.orEmpty(), sortOrder.orEmpty(), offset, status.orEmpty())
}

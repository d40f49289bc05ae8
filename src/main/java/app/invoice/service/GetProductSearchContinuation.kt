package app.invoice.service

import retrofit2.Response
import com.seldeno.android.ui.invoice.model.InvoiceSearchProductResponse

class GetProductSearchContinuation(
    private val invoiceService: InvoiceService,
    private val page: Int,
    private val pageSize: Int,
    private val query: String,
    private val status: String?
) : suspend () -> Response<InvoiceSearchProductResponse> {
    /**
     * The search screen passes the store id as status; page and pageSize arrive as the limit and the page.
     */
    override suspend operator fun invoke() = invoiceService.invoiceApi.searchProducts(page, pageSize, status.orEmpty(), query)
}

/*
 * Fetches product search results for a query within one store and publishes the product list to
 * the view model's productOptions.
 */
package invoice

import com.seldeno.android.ui.invoice.model.InvoiceSearchProductResponse

class ProductSearchListCoroutine(
    private var viewModel: CreateInvoiceViewModel,
    private var query: String,
    private var storeId: String) {

  suspend operator fun invoke() {
    val invoiceService = CreateInvoiceViewModel.getInvoiceService(viewModel)
    // If the service returns anything other than an InvoiceSearchProductResponse, this cast throws
    // and productOptions is left unchanged.
    val searchList: InvoiceSearchProductResponse = invoiceService.getProductSearchResult(
      25,
      0,
      query,
      storeId
    ) as InvoiceSearchProductResponse
    viewModel.productOptions.setValue(searchList.products)
  }

}

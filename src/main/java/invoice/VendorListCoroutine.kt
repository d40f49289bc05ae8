/*
 * Searches vendors by name within a store and publishes the matching list to vendorSearchResults.
 */
package invoice

import com.seldeno.android.models.ResponseType
import com.seldeno.android.ui.invoice.model.InvoiceSearchVendorResponse

class VendorListCoroutine(
  private var viewModel: CreateInvoiceViewModel,
  private var query: String,
  private var storeId: String) {

  suspend operator fun invoke() {
    val invoiceService = CreateInvoiceViewModel.getInvoiceService(viewModel)
    // The vendor service takes the store first, then the name typed.
    val vendorPair: InvoiceSearchVendorResponse = invoiceService.getSearchVendor(storeId,
      query)
    // Any non-SUCCESS response publishes an empty list, clearing earlier results, while a
    // successful one without VendorResponse publishes null.
    if (vendorPair.responseType == ResponseType.SUCCESS.name) {
      viewModel.vendorSearchResults.setValue(vendorPair.VendorResponse?.invoiceVendorList)
    } else {
      viewModel.vendorSearchResults.setValue(arrayListOf())
    }
  }
}

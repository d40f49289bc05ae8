/*
 * Saves an invoice or draft through the invoice service and records the outcome in saveResult:
 * Loaded with the whole response wrapper, or Error with its message.
 */
package invoice

import app.ui.listeners.UiState
import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.models.ResponseType
import com.seldeno.android.ui.invoice.model.InvoiceSaveRequest

class SaveInvoiceOrDraftCoroutine(
        private var viewModel: CreateInvoiceViewModel,
        private var saveRequest: InvoiceSaveRequest) {
  suspend operator fun invoke() {
    val invoiceService = CreateInvoiceViewModel.getInvoiceService(viewModel)
    val apiWrapper = invoiceService.saveInvoice(saveRequest)
    // Success means responseType equals the SUCCESS constant's name; any other string, including
    // null, takes the error branch.
    if (apiWrapper.responseType == ResponseType.SUCCESS.name) {
      viewModel.saveResult.setValue(UiState.Loaded(apiWrapper))
    } else {
      viewModel.saveResult.setValue(UiState.Error(apiWrapper.message))
    }
  }

}

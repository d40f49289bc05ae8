/*
 * Checks whether a vendor number is usable in the current store and sets vendorValidateResponse
 * once: the service data on success, otherwise a response with two false flags and a message.
 */
package invoice

import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.ui.invoice.model.VendorValidateResponse

class ValidateVendorCoroutine  (
        var viewModel: CreateInvoiceViewModel,
        var vendorNumber: String) {
  suspend operator fun invoke() {
    val apiWrapper = viewModel.bankService.validateVendor(
            viewModel.getInvoiceRepository().getStoreModel()?.storeId?:"",
            vendorNumber
    )
    if (apiWrapper.result){
      viewModel.vendorValidateResponse.setValue(apiWrapper.data)
    }else {
      val message : String? = apiWrapper.message
      // The fixed text is used only when the service gave no message.
      viewModel.vendorValidateResponse.setValue(VendorValidateResponse(false,false,message
              ?: "Number already belongs to another vendor in the store"))
    }
  }

}

/*
 * Disables terms of payment for one customer and reports the outcome through the view model's
 * LiveData. Success posts Idle plus a flag; a failed response or any exception posts Error.
 */
package ellavel

import app.ui.listeners.UiState

suspend fun disableTermsOfPaymentCoroutine(
  viewModel: CustomersViewModel,
  customerId: String,
  isSpecificCustomer: Boolean
) {
  try {
    if (viewModel.store == null) {
      viewModel.uiState.postValue(UiState.Error())
      return
    }
    val response = viewModel.customerRepository.disableTermsOfPayment(
      viewModel.store!!.storeId,
      customerId, isSpecificCustomer
    )
    // Success needs both result and data to be true.
    if (response.result && response.data) {
      viewModel.uiState.postValue(UiState.Idle)
      // The flag chosen depends on isSpecificCustomer.
      if (isSpecificCustomer) viewModel.isProcessing.postValue(true)
      else viewModel.isSubmitting.postValue(true)
    } else {
      viewModel.uiState.postValue(UiState.Error())
    }
  } catch (e: Exception) {
    viewModel.uiState.postValue(UiState.Error(e.message))
  }
}

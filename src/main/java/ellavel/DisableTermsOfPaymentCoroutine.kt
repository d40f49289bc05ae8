package ellavel

import app.ui.listeners.UiState

suspend fun disableTermsOfPaymentCoroutine(
  viewModel: CustomersViewModel,
  customerId: String,
  isSpecificCustomer: Boolean
) {
  try {
    // Without a store no request is sent and an error state is emitted.
    if (viewModel.store == null) {
      viewModel.uiState.j(UiState.Error())
      return
    }
    val response = viewModel.customerRepository.disableTermsOfPayment(
      viewModel.store!!.storeId,
      customerId, isSpecificCustomer
    )
    // Success needs both the call result and the returned flag to be true.
    if (response.result && response.data) {
      viewModel.uiState.j(UiState.Idle)
      // The flag set depends on whether one customer or all customers were disabled.
      if (isSpecificCustomer) viewModel.isProcessing.j(true)
      else viewModel.isSubmitting.j(true)
    } else {
      viewModel.uiState.j(UiState.Error())
    }
  } catch (e: Exception) {
    viewModel.uiState.j(UiState.Error(e.message))
  }
}

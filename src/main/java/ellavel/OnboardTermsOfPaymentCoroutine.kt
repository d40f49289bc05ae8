/*
 * Sends the current top-customer list to the repository for onboarding. On success it saves the
 * returned pay-back days, optionally reloads the list, and posts Idle and the days to LiveData.
 */
package ellavel

import app.ui.listeners.UiState

suspend fun onboardTermsOfPaymentCoroutine(
  viewModel: CustomersViewModel,
  shallRefreshListData: Boolean,
  isForAllCustomers: Boolean
) {
  try {
    if (viewModel.store == null) {
      viewModel.uiState.postValue(UiState.Error(null))
      return
    }
    // If there is no list, it returns without posting any state.
    val customersList = viewModel.topCustomersLive.value ?: return
    val response = viewModel.customerRepository.onboardTermsOfPayment(
      viewModel.store!!.storeId,
      customersList
    )
    // Only an explicit true counts; a false or null result posts nothing.
    if (response.result == true) {
      // Only the first returned entry's days are saved, as an Int, in the store session.
      response.topCustomersData?.get(0)?.topDetails?.payBackTimeInDays?.let {
        val storeSession = viewModel.storeSession
        storeSession.put(
          storeSession.payBackDaysKey,
          it.toInt()
        )
      }
      // The reload is started before Idle is posted.
      if (shallRefreshListData) viewModel.getAllTopCustomers()
      viewModel.uiState.postValue(UiState.Idle)
      viewModel.topPayBackDays.postValue(response.topCustomersData?.get(0)?.topDetails?.payBackTimeInDays)
      if (isForAllCustomers) viewModel.successLive.postValue(true)
    }
  } catch (e: Exception) {
    viewModel.uiState.postValue(UiState.Error(e.message))
  }
}

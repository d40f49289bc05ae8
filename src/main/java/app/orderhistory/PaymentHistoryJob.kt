/*
 * Loads disbursement history for the current page in the COMPLETED, PROCESSING, FAILED and EXPIRED
 * statuses and publishes it to mutableHistory. mutableSelectedBank moves from Loading to Empty
 * when the response data is null or empty, otherwise to Idle.
 */
package app.orderhistory

import app.ui.listeners.UiState

suspend fun WalletViewModel.paymentHistoryJob() {
    isLoadingHistory = true
    mutableSelectedBank.value = UiState.Loading

    val listResponse = bankRepository.getHistoryData(
        storeModel!!.storeId,
        currentPage,
        listOf(RequestType.DISBURSEMENT.name),
        listOf(
            WithdrawalStatus.COMPLETED.name,
            WithdrawalStatus.PROCESSING.name,
            WithdrawalStatus.FAILED.name,
            WithdrawalStatus.EXPIRED.name
        )
    )
    isHistoryVisible.value = false
    isLoadingHistory = false

    if (listResponse.data.isNullOrEmpty()) {
        isLoadingBanks = true
        mutableSelectedBank.value = UiState.Empty
    } else {
        mutableSelectedBank.value = UiState.Idle
    }
    mutableHistory.value = listResponse.data
}

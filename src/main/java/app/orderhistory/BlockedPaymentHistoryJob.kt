/*
 * Loads completed ACCEPT-type history for the current store and moves mutableSelectedChat from
 * Loading to Empty or Idle; isRefreshing brackets the request, and the fetched list is published
 * to mutableFilteredHistory.
 */
package app.orderhistory

import app.ui.listeners.UiState

suspend fun WalletViewModel.blockedPaymentHistoryJob() {
    mutableSelectedChat.value = UiState.Loading
    isRefreshing = true
    val listResponse = bankRepository.getHistoryData(
        storeModel!!.storeId,
        pageSize,
        listOf(RequestType.ACCEPT.name),
        listOf(WithdrawalStatus.COMPLETED.name)
    )
    isRefreshing = false
    isBalanceVisible.value = false
    if (listResponse.data.isNullOrEmpty()) {
        isSubmitting = true
        mutableSelectedChat.value = UiState.Empty
    } else {
        mutableSelectedChat.value = UiState.Idle
    }
    mutableFilteredHistory.value = listResponse.data
}

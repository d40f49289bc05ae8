/*
 * Loads the saved store's payment amount into mutablePaymentAmount and its withdrawable amount
 * into balance; with no saved store both become null.
 */
package app.orderhistory

suspend fun WalletViewModel.paymentAmountStoreJob() {
    mutablePaymentAmount.value = sessionManager.value.getStoreModel()?.run {
        paymentRepository.getPaymentAmountStore(storeId)
    }
    balance.value = mutablePaymentAmount.value?.withdrawableAmount
}

/*
 * Loads the saved store's withdrawal fee into withdrawalFee, or null without a store.
 */
package app.withdrawal

suspend fun WithdrawalViewModel.storeWithdrawalFeeCoroutine() {
    val storeModel = session.getStoreModel()
    val res = storeModel?.let {
        withdrawalRepository.value.getWithdrawalFee(it.storeId)
    }

    withdrawalFee.value = res
}

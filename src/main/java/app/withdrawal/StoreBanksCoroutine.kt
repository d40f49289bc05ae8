/*
 * Refreshes the store and its bank accounts, saves the store to the session and derives the
 * selected bank and pin-lock flags, then launches the limit and fee loads as separate coroutines.
 */
package app.withdrawal

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun WithdrawalViewModel.storeBanksCoroutine() {
    val storeModel = withdrawalRepository.value.getStoreBanks(this.storeModel.storeId)
    if (storeModel == null || storeModel.storeLink.isNullOrBlank()) {
        return
    }

    this.storeModel = storeModel
    session.saveStore(this.storeModel)
    banks = this.storeModel.banks
    // Default account first, otherwise the first bank, otherwise null.
    val currentBank = banks?.find { it.isDefaultAccount == true }
        ?: banks?.getOrNull(0)

    selectedBank.value = currentBank
    hasPinLock.value = !this.storeModel.pinLock.isNullOrBlank()
    canWithdraw.value = this.storeModel.pinLock.isNullOrBlank() && this.storeModel.banks.isNotEmpty()
    viewModelScope.launch {
        storeWithdrawalLimitCoroutine()
    }

    viewModelScope.launch {
        storeWithdrawalFeeCoroutine()
    }
}

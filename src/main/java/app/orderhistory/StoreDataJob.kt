/*
 * Refreshes the store's bank data. A null result or a missing or blank storeLink stops early;
 * otherwise the store is saved, a default bank is ensured, the banks are published and two
 * follow-up jobs are launched.
 */
package app.orderhistory

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun WalletViewModel.storeDataJob() {
    val model = chatRepository.getStoreBanks(storeModel!!.storeId) ?: return
    model.storeLink?.let { storeLink ->
        if (storeLink.isBlank()) return
        storeModel = model
        // This must run before the launches below, because both jobs read the store from
        // sessionManager.
        sessionManager.value.saveStore(model)

        val item = model.banks?.firstOrNull { item ->
            item.isDefaultAccount == true
        }

        if (item == null) {
            if (!model.banks.isNullOrEmpty()) {
                // When no account is flagged as default, the first bank is made the default.
                bankRepository.updateDefaultBankAccount(
                    model.storeId,
                    model.banks!![0].bankId!!
                )
            }
        }
        mutableBanks.value = model.banks
        viewModelScope.launch {
            paymentAmountStoreJob()
        }

        viewModelScope.launch {
            storeExperimentJob()
        }
    }
}

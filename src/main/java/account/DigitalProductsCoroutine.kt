/*
 * Fetches the store's digital products, records in the session whether any exist, and publishes
 * either the list with an idle state or an error state carrying the Indonesian message.
 */
package account

import app.ui.listeners.UiState

suspend fun AccountsViewModel.digitalProductsCoroutine() {

    // Null when there is no store id, which leads to the error branch with a null message.
    val apiResponse =
        getStoreId()?.let {
            inventoryRepo.getDigitalProducts(
                it
            )
        }
    // remembers whether the store has any digital products
    if (apiResponse?.responseType == "SUCCESS" && apiResponse.result.isNullOrEmpty()) {
        getSessionRepo().let { it.put(it.hasDigitalProductsKey, false) }
    } else if (apiResponse?.responseType == "SUCCESS") {
        getSessionRepo().let { it.put(it.hasDigitalProductsKey, true) }
    }
    if (apiResponse?.responseType == "SUCCESS") {
        mutableProducts.value = apiResponse.result
        mutableResult.value = UiState.Idle
    } else {
        mutableResult.value =
            UiState.Error(apiResponse?.responseMessages?.indonesia)
    }
}

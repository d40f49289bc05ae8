/*
 * Fetches the TOP status for the seller and, only on success, stores it and posts it to the dialog
 * LiveData. A failed result changes nothing.
 */
package app.home

class TopStatusUpdater(private val viewModel: HomeViewModel, private val sellerId: String) {
    suspend fun update() {
        val response = viewModel.getStoreApi().getTOPStatus(sellerId)
        if (response.result) {
            viewModel.getStoreRepository().let { it.put(it.topStatusKey, response.data) }
            viewModel.mutableDialogVisible.postValue(response.data)
        }
    }
}

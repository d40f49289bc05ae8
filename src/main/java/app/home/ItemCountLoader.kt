/*
 * Publishes the number of store customers to the step LiveData, or null when the response is null.
 */
package app.home

class ItemCountLoader(private val viewModel: HomeViewModel, private val storeId: String) {
    suspend fun load() {
        val countResponse = viewModel.getStoreApi().getAllStoreCustomers(storeId)
        viewModel.mutableStep.value = countResponse?.size
    }
}

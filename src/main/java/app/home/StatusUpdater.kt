/*
 * Links the seller to the store, then refreshes the store so the reloaded data reflects the link.
 */
package app.home

class StatusUpdater(private val viewModel: HomeViewModel, private val storeId: String, private val sellerId: String) {
    suspend fun update() {
        viewModel.userStoreLinkUseCase.value.linkUserIdToStore(storeId, sellerId)
        viewModel.refreshStore()
    }
}

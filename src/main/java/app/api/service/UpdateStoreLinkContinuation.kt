/*
 * Submits a new link for a store through the store service when invoked.
 */
package app.api.service

class UpdateStoreLinkContinuation(
    val storeService: StoreService,
    val storeId: String,
    val storeLink: String
) {
    suspend fun invoke() = storeService.service.updateStoreLink(storeId, storeLink)
}

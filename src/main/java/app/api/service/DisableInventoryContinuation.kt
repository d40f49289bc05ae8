/*
 * Holds one store id and hands it to StoreApi.disableInventory when invoked.
 */
package app.api.service

class DisableInventoryContinuation(
    private val service: StoreService,
    private val storeId: String
) {

    suspend operator fun invoke() = service.api.disableInventory(storeId)
}

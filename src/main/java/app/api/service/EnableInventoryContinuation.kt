/*
 * Passes an inventory enable request to the store service when invoked and returns its result.
 */
package app.api.service

import com.seldeno.android.models.EnableInventoryRequest

class EnableInventoryContinuation(
    val storeService: StoreService,
    val request: EnableInventoryRequest
) {
    suspend fun invoke() = storeService.service.enableInventory(request)
}

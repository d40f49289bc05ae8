/*
 * Passes storeId unchanged to api.getInventoryDetails and returns its result directly.
 */
package app.api.service

suspend fun StoreService.getStoreInventoryInfo(
    storeId: String
) = api.getInventoryDetails(
    storeId
)

/*
 * Fetches a store's own record by store id and returns the raw result.
 */
package app.api.service

suspend fun StoreService.getStoreData(storeId: String) = api.getStore(storeId)

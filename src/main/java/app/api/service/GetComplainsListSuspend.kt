/*
 * Lists a store's active orders that carry complaints, looked up by store id.
 */
package app.api.service

suspend fun OrderService.getComplainsListByStoreId(storeId: String) = api.getActiveOrdersWithComplaints(storeId)

/*
 * Fetches the dashboard data of one store by its store id.
 */
package app.api.service

suspend fun StoreService.getStoreDashBoard(storeId: String) = api.getStoreDashboard(storeId)

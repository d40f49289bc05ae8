/*
 * Fetches a store's customers through the store service's api.
 */
package app.api.service

suspend fun GetCustomersContinuation(service: StoreService, storeId: String) =
    service.api.getCustomers(storeId)

/*
 * Fetches one page of a store's products via listProductsByType.
 */
package app.api.service

suspend fun GetPhysicalProductsContinuation(service: ProductService, storeId: String, page: Int, pageSize: Int) =
    service.service.listProductsByType(storeId, page, pageSize)

package app.api.service

/**
 * Fetches one page of products; page and pageSize go unchanged to the api.
 */
suspend fun GetPhysicalProductsContinuation(service: ProductServiceHolder, storeId: String, page: Int, pageSize: Int) =
    service.service.listProductsByType(storeId, page, pageSize)

/*
 * Forwards all paging, filter and sort arguments in the same order to filterProducts, with
 * nullable ones passed as given.
 */
package app.api.service

suspend fun GetFilteredSearchProductsContinuation(service: ProductService, storeId: String, page: Int, pageSize: Int, featured: Boolean?, tags: List<String>, available: Boolean, sortOrder: String?, searchText: String?, category: String?) =
    service.service.filterProducts(storeId, page, pageSize, featured, tags, available, sortOrder, searchText, category)

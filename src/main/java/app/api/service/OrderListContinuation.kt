/*
 * Passes all ten filter and paging arguments, nullable ones included, positionally to
 * api.getFilteredOrders, so their order here must match that method's parameters.
 */
package app.api.service

suspend fun OrderService.getOrderList(
    storeId: String,
    orderStatus: String?,
    fromDate: Long,
    toDate: Long,
    keyword: String?,
    fetchBundleInfo: Boolean,
    searchQuery: String?,
    searchBy: String?,
    pageOffset: Int,
    pageSize: Int
) = this.api.getFilteredOrders(
    storeId,
    orderStatus,
    fromDate,
    toDate,
    keyword,
    fetchBundleInfo,
    searchQuery,
    searchBy,
    pageOffset,
    pageSize
)

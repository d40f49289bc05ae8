/*
 * Fetches the store dashboard, refreshes the store, then publishes the counts if a response came
 * back.
 */
package app.home

suspend inline fun HomeViewModel.fetchStoreDashBoard(
    storeId: String,
) {
    val response = getStoreDataSource()
        .getStoreDashBoard(storeId)
    refreshStore()
    response?.let {
        // Order count goes into mutableProductCount and revenue into mutableStoreCount; a null
        // response leaves both unchanged.
        mutableProductCount.value = it.orderCount
        mutableStoreCount.value = it.revenue
    }
}

/*
 * Fetches a store's categories, always passing true as the second argument.
 */
package app.api.service

suspend fun BaseApiService.getCategories(
    storeId: String
) = api.getCategories(storeId, true)

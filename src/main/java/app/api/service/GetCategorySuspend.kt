/*
 * Fetches one category of a store by store id and category id.
 */
package app.api.service

suspend fun BaseApiService.getCategory(
    storeId: String,
    categoryId: String
) = api.getCategoryById(storeId, categoryId)

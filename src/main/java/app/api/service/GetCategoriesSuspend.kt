package app.api.service

/**
 * The second argument is always true here, so callers cannot choose it.
 */
suspend fun CategoryService.getCategories(
    storeId: String
) = api.getCategories(storeId, true)

package app.api.service

/**
 * The experiment name is passed through as the lookup key for this store.
 */
suspend fun StoreService.getStoreExperimentData(storeId: String, experimentName: String) = api.getStoreExperimentByKey(storeId, experimentName)

package app.api.service

/**
 * The experiment name is the lookup key; the store id goes in the query.
 */
suspend fun StoreService.getStoreExperimentData(storeId: String?, experimentName: String) = api.getStoreExperimentByKey(experimentName, storeId)

/*
 * Passes storeId straight to api.getStoreExperiment and returns that call's result.
 */
package app.api.service

suspend fun StoreService.getStoreExperimentDataForHomePage(storeId:String) =
    this.api.getStoreExperiment(storeId)

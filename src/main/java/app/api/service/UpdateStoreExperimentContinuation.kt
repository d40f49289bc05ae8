/*
 * Sends an experiment model for one store to the store service's update call when invoked and
 * returns its result.
 */
package app.api.service

import com.seldeno.android.models.CreateStoreExperimentModel

class UpdateStoreExperimentContinuation(
    val storeService: StoreService,
    val storeId: String,
    val experiment: CreateStoreExperimentModel
) {
    suspend fun invoke() = storeService.service.updateStoreExperiment(storeId, experiment)
}

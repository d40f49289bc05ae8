/*
 * Loads experiment data for the store currently held in the store LiveData and posts null when no
 * store is loaded. Errors are logged and nothing is posted.
 */
package app.home

import logging.Logger

class StoreExperimentLoader(private val viewModel: HomeViewModel) {
    suspend fun load() {
        try {
            val response = viewModel.store.value?.storeId?.let { viewModel.getStoreApi().getStoreExperimentData(it) }
            viewModel.mutableExperiment.postValue(response)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}

/*
 * Saves the onboarding status for the given id and sets the analytics user identity. Any exception
 * is logged instead of thrown, so callers never see failures.
 */
package app.home

import app.analytics.AnalyticsTracker2
import logging.Logger

class OnboardingStatusLoader(private val viewModel: HomeViewModel, private val storeId: String) {
    suspend fun load() {
        try {
            val response = viewModel.getStoreDataSource().getStoreApi().getOnboardingStatus(storeId)
            response?.onboardStatus?.let {
                val repository = viewModel.getStoreRepository()
                repository.put(repository.onboardStatusKey, it)
            }
            // This is skipped when the status request throws.
            AnalyticsTracker2.instance.setUserIdentity(viewModel.getStoreRepository().getUserId())
        } catch (e: Exception) {
            Logger.log("$e")
        }
    }
}

/*
 * Fetches a store's onboarding status through the store service's api.
 */
package app.api.service

suspend fun GetOnboardingStatusContinuation(service: StoreService, storeId: String) = service.api.getOnboardingStatus(storeId)

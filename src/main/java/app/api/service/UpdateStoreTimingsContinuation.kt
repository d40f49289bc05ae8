/*
 * Sends a store's list of timing entries to the store service's update call when invoked.
 */
package app.api.service

import com.seldeno.android.models.CaldeTo

class UpdateStoreTimingsContinuation(
    val storeService: StoreService,
    val storeId: String,
    val timings: List<CaldeTo>
) {
    suspend fun invoke() = storeService.service.updateStoreTimings(storeId, timings)
}

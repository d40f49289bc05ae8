/*
 * Sends a disable-inventory request for the session's store id, sets an idle or error UI state,
 * and logs the inventory_onboard_turnoff_confirm event with status succeed or failed. It then
 * publishes an InventoryState and writes the inventory flag to the session, both taken from the
 * response data with defaults when it is missing. Any exception thrown along the way becomes an
 * error state holding the exception message, plus a failed event.
 */
package account

import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.models.InventoryInfo
import com.seldeno.android.models.ResponseType
import app.analytics.AnalyticsTracker2
import logging.Logger
import org.json.JSONException
import app.product.InventoryState
import app.ui.listeners.UiState

suspend fun AccountsViewModel.disableInventoryCoroutine() {
    try {

        // Null when the session has no store model or store id, so every later read of the data
        // falls back to its default.
        val apiResponse: ApiWrapper<InventoryInfo>? = getSessionRepo().getStoreModel()?.storeId?.let { storeId ->
            inventoryRepo.disableInventory(
                storeId = storeId,
            )
        }
        // disable inventory state
        if (apiResponse?.responseType == ResponseType.SUCCESS.name) {
            mutableResult.value = UiState.Idle
            val params = AnalyticsTracker2.EventParams()
            try {
                // A JSONException while building the params is only logged, and the event is still
                // sent.
                params.put("status", "succeed")
            } catch (e: JSONException) {
                Logger.error(e)
            }
            AnalyticsTracker2.instance.logEvent(
                "inventory_onboard_turnoff_confirm",
                params
            )
        } else {
            mutableResult.value =
                UiState.Error((apiResponse?.data as InventoryInfo?)?.responseMessages?.indonesia ?: "")
            val params = AnalyticsTracker2.EventParams()
            try {
                params.put("status", "failed")
            } catch (e: JSONException) {
                Logger.error(e)
            }
            AnalyticsTracker2.instance.logEvent(
                "inventory_onboard_turnoff_confirm",
                params
            )
        }
        // without inventory data the inventory is still treated as enabled here
        mutableInventoryError.value = InventoryState(
            inventory = (apiResponse?.data as InventoryInfo?)?.inventory ?: true,
            stockUpdateInProgress = (apiResponse?.data as InventoryInfo?)?.stockUpdateInProgress
                ?: false
        )

        // Unlike the published state, the session flag falls back to false when no inventory data
        // came back.
        getSessionRepo().setInventoryEnabled(enabled = (apiResponse?.data as InventoryInfo?)?.inventory ?: false)
    } catch (ex: Exception) {
        mutableResult.value = UiState.Error(ex.message)
        val params = AnalyticsTracker2.EventParams()
        try {
            params.put("status", "failed")
        } catch (e: JSONException) {
            Logger.error(e)
        }
        AnalyticsTracker2.instance.logEvent(
            "inventory_onboard_turnoff_confirm",
            params
        )
    }
}

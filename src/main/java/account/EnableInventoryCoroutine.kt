/*
 * Sends an enable-inventory request with the given initial stock for the session's store. It sets
 * an idle or error UI state and logs inventory_onboard_initialstock_save with the stock and a
 * succeed or failed status. The response's inventory data then fills the stock-update state and
 * the session's inventory flag, both false when the data is missing. An exception becomes an error
 * state carrying its message.
 */
package account

import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.models.EnableInventoryRequest
import com.seldeno.android.models.InventoryInfo
import com.seldeno.android.models.ResponseType
import app.analytics.AnalyticsTracker2
import logging.Logger
import org.json.JSONException
import app.product.InventoryState
import app.ui.listeners.UiState

suspend fun AccountsViewModel.enableInventoryCoroutine(stock: Double) {
    try {

        val apiResponse: ApiWrapper<InventoryInfo>? = getSessionRepo()?.let { session ->
            // request carrying the initial stock for the current store
            val enableInventoryRequest =
                EnableInventoryRequest(stock = stock, userId = session.getStoreModel()?.storeId)
            inventoryRepo.enableInventory(request = enableInventoryRequest)
        }
        // enable inventory state
        if (apiResponse?.responseType == ResponseType.SUCCESS.name) {
            mutableResult.value = UiState.Idle
            // Kotlin's Double string form is used, so a stock of 5 is logged as "5.0".
            val initialStock = stock.toString()
            val params = AnalyticsTracker2.EventParams()
            try {
                params.put("initial_stock", initialStock)
                params.put("status", "succeed")
            } catch (e: JSONException) {
                Logger.error(e)
            }
            AnalyticsTracker2.instance.logEvent(
                eventName = "inventory_onboard_initialstock_save",
                params = params
            )
        } else {
            // A missing message yields an error state with a null message.
            mutableResult.value = UiState.Error((apiResponse?.data as InventoryInfo?)?.responseMessages?.indonesia)
            val initialStock = stock.toString()
            val params = AnalyticsTracker2.EventParams()
            try {
                params.put("initial_stock", initialStock)
                params.put("status", "failed")
            } catch (e: JSONException) {
                Logger.error(e)
            }
            AnalyticsTracker2.instance.logEvent(
                eventName = "inventory_onboard_initialstock_save",
                params = params
            )
        }
        mutableStockUpdate.value = InventoryState(
            inventory = (apiResponse?.data as InventoryInfo?)?.inventory ?: false,
            stockUpdateInProgress = (apiResponse?.data as InventoryInfo?)?.stockUpdateInProgress
                ?: false
        )

        getSessionRepo().setInventoryEnabled((apiResponse?.data as InventoryInfo?)?.inventory ?: false)
    } catch (ex: Exception) {
        // Unlike the success and failure branches, no analytics event is logged here.
        mutableResult.value = UiState.Error(ex.message)
    }
}

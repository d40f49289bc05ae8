/*
 * Asks the inventory repository to turn the store's digital products into physical ones and
 * reports the outcome. Without a storeId the repository isn't called, and the null response takes
 * the failure path. Only a SUCCESS response type resets both states to Idle; anything else posts
 * an Error carrying the responseMessages.indonesia text.
 */
package account

import app.analytics.AnalyticsTracker2
import timber.log.Timber
import org.json.JSONException
import app.ui.listeners.UiState

suspend fun AccountsViewModel.convertDigitalProductsCoroutine() =
  storeId?.let {
    inventoryRepo.convertDigitalProductsToPhysicalProducts(it)
  }.also { response ->
    if ("SUCCESS" == response?.responseType) {
      mutableActionState.value = UiState.Idle
      mutableResult.value = UiState.Idle
      AnalyticsTracker2.instance.logEvent(
          "inventory_onboard_digitalproduct_continue",
          AnalyticsTracker2.EventParams().also {
            // A JSONException from put is logged, and the event is still sent.
            try {
              it.put(
                  "status",
                  "succeed"
              )
            } catch (e: JSONException) {
              Timber.e(e)
            }
          }
      )
    } else {
      mutableResult.value = UiState.Error(response?.responseMessages?.indonesia)
      AnalyticsTracker2.instance.logEvent(
          "inventory_onboard_digitalproduct_continue",
          AnalyticsTracker2.EventParams().also {
            try {
              it.put("status", "failed")
            } catch (e: JSONException) {
              Timber.e(e)
            }
          }
      )
    }
  }

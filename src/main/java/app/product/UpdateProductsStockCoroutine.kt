/*
 * Sends a bulk stock update, publishes the outcome on stockStateMutable, and then logs a save
 * event with how many products were sent and whether the update worked.
 */
package app.product

import app.analytics.AnalyticsTracker2
import app.ui.listeners.UiState
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.models.ProductStockRequest
import org.json.JSONException
import timber.log.Timber

internal suspend fun ProductViewModel.updateProductsStock(request: ProductStockRequest) {
    var status = "succeed"

    try {
        productRepository.updateBulkProductsStock(request)
        stockStateMutable.value = UiState.Idle
    } catch (e: StandardError) {
        status = "failed"
        stockStateMutable.value =
            UiState.Error(
                e.message
            )
    } catch (e: Exception) {
        status = "failed"
        stockStateMutable.value =
            UiState.Error(
                e.message
            )
    }

    // Kotlin's toString on a null size yields "null", so a missing detail list is reported as that
    // text rather than failing.
    val eventParams =
        (request.productDetailRequest?.size.toString())

    val eventParams1 = AnalyticsTracker2.EventParams()
    try {
        eventParams1.put("total_product_stock_update", eventParams)
        eventParams1.put("status", status)
    } catch (e: JSONException) {
        Timber.e(e)
    }
    // Reached after the success path and both failure paths alike.
    AnalyticsTracker2.instance.logEvent("product_tap_edit_stock_save", eventParams1)
}

/*
 * Suspend action that sends a tracking ID for an order through the view model's repository and
 * reports the result to one of two callbacks.
 */
package app.orders

import kotlinx.coroutines.CoroutineScope

import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.ResponseType

class UpdateTrackingStatusAction(
    private val viewModel: OrderViewModel,
    private val order: OrdersModel,
    private val trackingId: String,
    private val onSuccess: () -> Unit,
    private val onError: (Exception) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // orderId must not be null, because a null ID throws before any request is made.
        val response = viewModel.orderRepository.updateOrderTrackingId(order.orderId!!, trackingId)
        if (response.responseStatus == ResponseType.SUCCESS.name) {
            onSuccess()
        } else {
            onError(Exception(response.responseMessages?.indonesia))
        }
    }
}

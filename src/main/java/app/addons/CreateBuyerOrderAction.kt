/*
 * Suspending action that sends the buyer order request through the view model's use case and turns
 * the outcome into a UiState on statusData: Idle on success, or Error carrying the Indonesian
 * message.
 */
package app.addons

import app.ui.listeners.UiState
import com.seldeno.android.models.ResponseType
import com.seldeno.android.ui.create_buyer_order.ui.CreateBuyerOrderRequestBody
import kotlinx.coroutines.CoroutineScope

class CreateBuyerOrderAction(
    private val viewModel: CreateBuyerOrderViewModel,
    private val requestBody: CreateBuyerOrderRequestBody
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val createBuyerOrder = (viewModel.dependencyLazy.value as CreateBuyerOrderUseCase)
            .createBuyerOrder(requestBody)
        // A null response also fails this check, which gives an Error with a null message.
        if (createBuyerOrder?.responseType == ResponseType.SUCCESS.name) {
            viewModel.statusData.value = UiState.Idle
        } else {
            viewModel.statusData.value = UiState.Error(
                createBuyerOrder?.responseMessages?.indonesia
            )
        }
    }
}

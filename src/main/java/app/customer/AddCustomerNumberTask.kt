/*
 * Asks the view model's use case to add the customer under the given number, then sets the view
 * model's UI event to Idle on success or to Error with the Indonesian message otherwise.
 */
package app.customer

import app.ui.listeners.UiState
import com.seldeno.android.api.models.AddCustomerRequestBody
import com.seldeno.android.models.ResponseType
import kotlinx.coroutines.CoroutineScope

class AddCustomerNumberTask(
    private val viewModel: AddCustomerViewModel,
    private val number: String,
    private val requestBodies: List<AddCustomerRequestBody>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.useCase.addCustomer(number, requestBodies)
        // The response type is a string, so it is compared with the enum constant's name; anything
        // else, including null, counts as failure.
        if (response.responseType == ResponseType.SUCCESS.name)
            viewModel.uiEventsData.value = UiState.Idle
        else viewModel.uiEventsData.value = UiState.Error(response.responseMessages?.indonesia)

    }
}

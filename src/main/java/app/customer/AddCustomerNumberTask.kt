package app.customer

import app.ui.listeners.UiState
import com.seldeno.android.api.models.AddCustomerRequestBody
import com.seldeno.android.models.ResponseType

class AddCustomerNumberTask(
    private val viewModel: AddCustomerViewModel,
    private val number: String,
    private val requestBodies: List<AddCustomerRequestBody>
) {
    /**
     * Writes LiveData with setValue, so this must run on the main thread.
     */
    suspend operator fun invoke() {
        val response = viewModel.useCase.addCustomer(number, requestBodies)
        // Any other response type, including null, shows the Indonesian message as an error.
        if (response.responseType == ResponseType.SUCCESS.name)
            viewModel.uiEventsData.value = UiState.Idle
        else viewModel.uiEventsData.value = UiState.Error(response.responseMessages?.indonesia)

    }
}

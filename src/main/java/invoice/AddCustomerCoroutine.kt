/*
 * Registers one customer for terms of payment under the current store and reports the outcome
 * through the view model's observable state. A non-empty response sets the UI to idle and
 * publishes the first returned customer, while a StandardError sets both a UI error and a failed
 * customer-save result.
 */
package invoice

import app.ui.listeners.UiState
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.models.OnboardTOPResponse
import com.seldeno.android.models.TermsOfPaymentCustomerSelected

class AddCustomerCoroutine(
    private val viewModel: CreateInvoiceViewModel,
    private val customer: AddCustomerDetails
) {
    suspend fun invokeSuspend() {
        // Without a store, nothing is sent and no state changes.
        val store = viewModel.store ?: return
        try {
            val response: OnboardTOPResponse = viewModel.sessionService.onboardTermsOfPayment(
                storeId = store.storeId,
                customers = arrayListOf(
                    TermsOfPaymentCustomerSelected(
                        storeId = store.storeId,
                        name = customer.customerName.orEmpty(),
                        phoneNumber = customer.customerPhoneNumber,
                        address = customer.customerAddress
                    )
                )
            )
            response.topCustomersData?.takeIf { customers -> customers.isNotEmpty() }?.apply {
                viewModel.uiState.setValue(UiState.Idle)
                // Only the first returned entry is used, and its buyerId becomes the customerId of
                // the published details.
                with(this[0]) {
                    viewModel.customerDetail.setValue(
                        AddCustomerDetails(
                            customerName = name,
                            customerPhoneNumber = phoneNumber,
                            customerAddress = address,
                            customerId = buyerId
                        )
                    )
                }
            }

        } catch (e: StandardError) {
            // Only StandardError is caught here, so any other exception reaches the caller.
            viewModel.uiState.setValue(UiState.Error(e.message))
            viewModel.customerSaveState.setValue(Result.failure(e))
        }
    }

}

/*
 * Sends a partial payment through the view model's use case and stores the outcome in
 * addPartialPaymentResult: Idle on success, or Error with the indonesia message otherwise.
 */
package invoice

import app.ui.listeners.UiState
import com.seldeno.android.models.ResponseType
import com.seldeno.android.ui.invoice.model.PartialPaymentRequest

suspend fun InvoiceDetailViewModel.addPartialPaymentCoroutine(partialPaymentRequest:PartialPaymentRequest){
    val result=apiService.addPartialPayment(partialPaymentRequest)
    if (result.responseType == ResponseType.SUCCESS.name){
        addPartialPaymentResult.value=UiState.Idle
    } else {
        addPartialPaymentResult.value=UiState.Error(result.responseMessages?.indonesia)
    }
}

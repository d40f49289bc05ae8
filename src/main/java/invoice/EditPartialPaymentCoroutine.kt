/*
 * Submits changes to a partial payment and sets editPartialPaymentResult to SUCCESSMSG with the
 * server message on success, or to Error with the indonesia message otherwise.
 */
package invoice

import app.ui.listeners.UiState
import com.seldeno.android.models.ResponseType
import com.seldeno.android.ui.invoice.model.PartialPaymentRequest

suspend fun InvoiceDetailViewModel.editPartialPaymentCoroutine(invoiceId: String,partialPaymentRequest: PartialPaymentRequest){
    val result=apiService.editPartialPayment(invoiceId,partialPaymentRequest)
    if (result.responseType == ResponseType.SUCCESS.name){
        editPartialPaymentResult.value=UiState.SUCCESSMSG(result.message)
    } else {
        editPartialPaymentResult.value=UiState.Error(result.responseMessages?.indonesia)
    }
}

/*
 * Updates the vendor bank account of an invoice and posts SUCCESSMSG or Error(null) to
 * updateVendorBankResult.
 */
package invoice

import app.ui.listeners.UiState
import com.seldeno.android.models.ResponseType
import com.seldeno.android.ui.addbank.ui.AddBankAccountBody

suspend fun InvoiceDetailViewModel.updateVendorBankDetailsCoroutine(invoiceId: String, addBankAccountBody: AddBankAccountBody){
    val result=apiService.updateVendorBankAccount(invoiceId,addBankAccountBody)
    if (result.responseType==ResponseType.SUCCESS.name){
        // Unlike the setValue calls elsewhere, postValue may be called off the main thread and
        // delivers the value on it later.
        updateVendorBankResult.postValue(UiState.SUCCESSMSG(result.message))
    } else {
        updateVendorBankResult.postValue(UiState.Error(null))
    }
}

/*
 * Holds the state for invoice details. It has the use case resolved through Koin, LiveData holders
 * that the extension functions in this package fill, and two StateFlows that are exposed
 * read-only. The two fetch methods launch in viewModelScope, so their work is cancelled when the
 * view model is cleared.
 */
package invoice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.listeners.UiState
import com.seldeno.android.ui.invoice.model.InvoiceDetails
import invoice.usecase.InvoiceUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InvoiceDetailViewModel : ViewModel(), KoinComponent {

    /**
     * Koin resolves this lazily on first access, and it is internal so that the package's
     * extension functions can call it.
     */
    internal val apiService by inject<InvoiceUseCase>()

    var invoiceDetail = MutableLiveData<InvoiceDetails>()
    @JvmField val cancelInvoiceResult = MutableLiveData<UiState>()
    val editPartialPaymentResult = MutableLiveData<UiState>()
    @JvmField val deletePartialPaymentResult = MutableLiveData<UiState>()
    val addPartialPaymentResult = MutableLiveData<UiState>()
    var updateVendorBankResult = MutableLiveData<UiState>().apply { value = UiState.Empty }

    private var paymentStatusFlow = MutableStateFlow<UiState>(UiState.Empty)
    val paymentStatus: StateFlow<UiState> = paymentStatusFlow

    /**
     * This is internal and mutable so that the checkout extension can emit into it, while readers
     * use checkout.
     */
    internal var checkoutFlow = MutableStateFlow<UiState>(UiState.Empty)
    val checkout: StateFlow<UiState> = checkoutFlow

    fun getInvoiceDetail(invoiceId: String) {
        viewModelScope.launch {
            val data = apiService.getInvoiceDetails(invoiceId)

            // When the response carries no data, invoiceDetail keeps its previous value.
            data.data?.let {
                invoiceDetail.value = it
            }
        }
    }

    fun getPaymentStatus(invoiceId: String) {
        viewModelScope.launch {
            paymentStatusFlow.emit(UiState.Loading)
            val response = apiService.getInvoicePaymentStatus(invoiceId,"Invoice")
            if (response.result) {
                paymentStatusFlow.emit(UiState.Loaded(response.data))
            } else {
                paymentStatusFlow.emit(
                    UiState.Error(
                        response.message
                    )
                )
            }
        }
    }
}

/*
 * Holds the customer screen's observable state: the customer list, the phone-number check result
 * and UI events. The task classes in this package write to the internal mutable fields, while
 * views observe only the read-only LiveData views.
 */
package app.customer

import account.LiveDataUtils.liveDataOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.listeners.UiState
import com.seldeno.android.models.Customer
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class AddCustomerViewModel : ViewModel(), KoinComponent {

    internal val useCase by lazy { get<AddCustomerUseCase>() }

    private val customersData = MutableLiveData<List<Customer>>()
    val customers: LiveData<List<Customer>> get() = customersData

    /**
     * Internal so ValidateCustomerTask can post the check result here.
     */
    internal val numberStateData = liveDataOf<CustomerNumberState>(null)
    val numberState: LiveData<CustomerNumberState> get() = numberStateData

    @JvmField
    internal val uiEventsData = MutableLiveData<UiState>()
    val uiEvents: LiveData<UiState> get() = uiEventsData



    /**
     * Reports Loading first, then either publishes the list and returns to Idle or reports Error
     * with the exception's message.
     */
    fun getCustomers(query: String) {
        uiEventsData.postValue(UiState.Loading)
        viewModelScope.launch {
            try {
                val response = useCase.getCustomerList(query)

                response?.let { customersData.postValue(it) }
                // Direct assignment works because viewModelScope runs on the main dispatcher.
                uiEventsData.value = UiState.Idle
            } catch (error: Exception) {
                uiEventsData.postValue(UiState.Error(error.message))
            }
        }
    }


}

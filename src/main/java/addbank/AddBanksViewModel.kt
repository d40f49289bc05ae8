/*
 * Holds the add-bank screen's state: the store, the selected bank, the validation result, and live
 * data flags that the timer task and the UI read and write. Creating it starts loading the payment
 * bank list.
 */
package addbank

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.StoreSession
import app.createproduct.StateLiveDataFactory
import com.seldeno.android.api.models.BankInfo
import com.seldeno.android.models.BankItem
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.addbank.ui.ValidateBankResponse
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AddBanksViewModel : ViewModel(),
    KoinComponent {

    val session: StoreSession by inject()

    val useCase: AddBanksUseCase by inject()

    private val deps: CheckBankAccountUseCase by inject()

    /**
     * Its storeId is what the add-account request sends.
     */
    var store = StoreModel()

    /**
     * Changed in place by selectBank and read whole by the add-account task.
     */
    @JvmField var bankItem = BankItem()

    @JvmField val isSaving = MutableLiveData<Boolean>().apply { value = false }

    val bankList = MutableLiveData<List<BankInfo>>()

    // An empty bank name leaves the current selection unchanged
    fun selectBank(selectedBankName: String, selectedBankCode: String, bankLogo: String) {
        if (selectedBankName.isNotEmpty()) {
            bankItem.bankCode = selectedBankCode
            bankItem.bankLogo = bankLogo
            bankItem.bankName = selectedBankName
        }
    }

    fun getBankCode(): String {
        // Returns an empty string when no bank code has been selected yet.
        return bankItem.bankCode ?: ""
    }

    init {
        // A failed load arrives as an empty list, because the use case catches the error.
        viewModelScope.launch {
            bankList.value = useCase.getPaymentBankList()
        }
    }

    @JvmField var isProcessing: MutableLiveData<Boolean> = StateLiveDataFactory.create(false)
    var isProcessingLive: LiveData<Boolean> = isProcessing

    val validateResult = MutableLiveData<ValidateBankResponse>()

    fun resetValidation() {
        // After this, the add-account task sends an empty account number, bank code and holder
        // name until a new result is posted.
        validateResult.value = null
        isValidated.value = false
    }

    /**
     * The same object as validateResult, exposed under the read-only type.
     */
    @JvmField val validateResultLive = validateResult as LiveData<ValidateBankResponse>

    var statusMessage = MutableLiveData<String>()

    @JvmField var errorMessage = MutableLiveData<String>()

    var isLoading: MutableLiveData<Boolean> = StateLiveDataFactory.create(false)
    var isLoadingLive: LiveData<Boolean> = isLoading

    var isAddSuccess: MutableLiveData<Boolean> = StateLiveDataFactory.create(false)
    var isAddSuccessLive: LiveData<Boolean> = isAddSuccess

    var isValidated: MutableLiveData<Boolean> = StateLiveDataFactory.create(false)
    @JvmField var isValidatedLive: LiveData<Boolean> = isValidated

    var resultEvent = MutableLiveData<Boolean>()

}

/*
 * Holds the bank-account state of the current store for one screen: the banks, a loading flag, a
 * pin-lock flag and the result of setting a default bank. Dependencies come from Koin lazily. init
 * reads the saved store session at once to seed the store ID, and loadStoreBanks refreshes the
 * banks from the use case, saves the store back to the session and updates the LiveData.
 */
package obtalia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldeno.android.models.BankItem
import com.seldeno.android.models.ResponseType
import com.seldeno.android.models.StoreModel
import kotlinx.coroutines.launch
import app.createproduct.StateLiveDataFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.callbacks.StoreSession

class ObtaLiaViewModel : ViewModel(), KoinComponent {

    /**
     * Resolved from Koin on first access; init uses it right away, so StoreSession must be
     * registered before this ViewModel is created.
     */
    private val storeSessionLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<StoreSession>() }
    private val bankRepositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ObtaLiaUseCase>()
    }
    var store = StoreModel()
    val pinLockEnabled: MutableLiveData<Boolean> = MutableLiveData()
    private val mutableBanks: MutableLiveData<List<BankItem>> = MutableLiveData()
    val banks: LiveData<List<BankItem>> = mutableBanks
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val setDefaultSuccess: MutableLiveData<Boolean> = StateLiveDataFactory.create(false)

    init {
        val storeModel = storeSessionLazy.value.getStoreModel()
        store.storeId = storeModel?.storeId ?: ""
        pinLockEnabled.value = false
        mutableBanks.value = ArrayList()
        // Loading starts as true, so observers show progress before loadStoreBanks first finishes.
        isLoading.value = true
    }

    val bankRepository get() = bankRepositoryLazy.value
    val storeSession get() = storeSessionLazy.value

    fun loadStoreBanks() {
        isLoading.value = true
        viewModelScope.launch {
            var storeModel = bankRepository.getStoreBanks(store.storeId)
            // Cleared whatever the result. A null store or a blank storeLink leaves the banks and
            // the pin flag at their earlier values.
            isLoading.value = false
            if (storeModel != null && !storeModel.storeLink.isNullOrBlank()) {
                store = storeModel
                storeSessionLazy.value.saveStore(store)
                val defaultAcc = store.banks.firstOrNull{ it.isDefaultAccount == true}
                // No default account yet: make the first bank the default one
                if (defaultAcc == null && store.banks?.isNotEmpty() == true) {
                    // The server result is ignored, so the banks published below still carry no
                    // default flag.
                    bankRepositoryLazy.value.updateDefaultBankAccount(store.storeId, store.banks[0].bankId)
                }
                mutableBanks.value = store.banks
                // True only when no pin is set and at least one bank exists: a null pinLock with
                // two banks gives true, and any non-blank pinLock gives false.
                pinLockEnabled.value =
                    store.pinLock.isNullOrBlank() && store.banks.isNotEmpty()
            }
        }
    }

    /** Deletes the store's bank account, then loads the banks again. */
    fun deleteBank(bankId: String) {
        // Runs in viewModelScope, so the job is cancelled when the ViewModel is cleared.
        viewModelScope.launch { DeleteBankJob(this@ObtaLiaViewModel, bankId).invokeSuspend() }
    }

    fun setDefaultBank(bankItem: BankItem) {
        viewModelScope.launch {
            val response =  bankRepositoryLazy.value.updateDefaultBankAccount(store.storeId, bankItem.bankId)
            // Success is judged by comparing the response type string with the SUCCESS enum name;
            // this LiveData starts as false.
            setDefaultSuccess.value = response.responseType == ResponseType.SUCCESS.name
        }
    }
}

/*
 * Holds the wallet screen's state as LiveData fields: bank list, balance, withdraw limit, payment
 * amount, transaction history with a filtered copy, visibility flags and selected bank and chat
 * states. Its use cases are resolved lazily through Koin, and construction reads the current store
 * id from the session into storeModel.
 */
package app.orderhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seldeno.android.api.models.TransactionHistoryDataItem
import com.seldeno.android.models.BankItem
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.account.PaymentAmountStoreResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.callbacks.StoreSession
import account.PaymentAmountStoreUseCase
import obtalia.ObtaLiaUseCase
import account.LiveDataUtils.liveDataOf
import app.ui.listeners.UiState

class WalletViewModel(): ViewModel(), KoinComponent {

    /**
     * inject() returns a Lazy, and the init block reads its value, so the session must be
     * resolvable from Koin when this view model is created.
     */
    val sessionManager: Lazy<StoreSession> = inject()
    val bankRepository by inject<PaymentUseCase>()

    val chatRepository by inject<ObtaLiaUseCase>()
    val paymentRepository by inject<PaymentAmountStoreUseCase>()

    var storeModel: StoreModel = StoreModel()

    var isLoadingBanks = false
    val mutableBanks = MutableLiveData<List<BankItem>>()
    /**
     * Read-only view of mutableBanks for observers.
     */
    val banks: LiveData<List<BankItem>> = mutableBanks

    /**
     * Property initializers run in declaration order, so storeModel must stay declared above this
     * block; a missing store model gives an empty store id.
     */
    init {
        storeModel.storeId = sessionManager.value.getStoreModel()?.storeId ?: ""
    }

    /**
     * Typed as LiveData, so its false starting value cannot be changed through this field.
     */
    val isBanksEmpty: LiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    var isLoadingHistory = false
    var isSubmitting = false
    var isRefreshing = false
    val balance = MutableLiveData<Long>().apply { value = 0 }
    val withdrawLimit = MutableLiveData<Long>().apply { value = 10000 }
    val mutablePaymentAmount: MutableLiveData<PaymentAmountStoreResponse?> = liveDataOf(null)
    val paymentAmount: LiveData<PaymentAmountStoreResponse?> = mutablePaymentAmount
    val mutableHistory = MutableLiveData<ArrayList<TransactionHistoryDataItem>>().apply { value = arrayListOf() }
    /**
     * Starts as an empty list, separate from mutableHistory.
     */
    val mutableFilteredHistory =
        MutableLiveData<ArrayList<TransactionHistoryDataItem>>().apply { value = arrayListOf() }
    @JvmField val isHistoryVisible = MutableLiveData<Boolean>().apply { value = true }
    @JvmField val isBalanceVisible: MutableLiveData<Boolean> = liveDataOf(true)

    var mutableSelectedBank = MutableLiveData<UiState>()
    var mutableSelectedChat = MutableLiveData<UiState>()

    var currentPage = 1
    var pageSize = 1

}

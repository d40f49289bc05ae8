/*
 * Holds the withdrawal screen's state as LiveData and starts its loads; the work itself runs in
 * the extension coroutines, which read the session and repositories here and write these fields
 * back. Collaborators come from Koin lazily, on first use. storeModel starts with only the session
 * store's id; getStoreBanks replaces it with the fetched store, and the limit and fee loads follow
 * that refresh.
 */
package app.withdrawal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.PaymentAmountStoreUseCase
import account.LiveDataUtils.liveDataOf
import app.callbacks.StoreSession
import app.createproduct.StateLiveDataFactory
import com.seldeno.android.models.BankItem
import com.seldeno.android.models.StoreModel
import com.seldeno.android.models.WithdrawalFeeResponse
import com.seldeno.android.ui.withdrawal.ui.WithdrawResponse
import com.seldeno.android.ui.withdrawal.ui.WithdrawalUseCase
import com.seldeno.android.utils.formatRupiah
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class WithdrawalViewModel : ViewModel(),
    KoinComponent {
    /**
     * Resolved from Koin on first access; session is a shorthand getter for the same instance.
     */
    val sessionProvider = lazy { getKoin().get<StoreSession>() }

    val session: StoreSession
        get() = sessionProvider.value

    val withdrawalRepository = lazy { getKoin().get<WithdrawalUseCase>() }

    val paymentRepository = lazy { getKoin().get<PaymentAmountStoreUseCase>() }

    var storeModel: StoreModel = StoreModel()
    var banks: List<BankItem>? = emptyList()
    @JvmField var withdrawResponse: WithdrawResponse? = null
    val isProcessing: LiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    var mutableMessage = MutableLiveData<String>().apply { value = "" }
    var message: LiveData<String> = mutableMessage

    @JvmField val withdrawableAmount = MutableLiveData<Long>().apply { value = 0L }
    /**
     * Starting limit of 10000 until storeWithdrawalLimitCoroutine posts the experiment value,
     * which may be null.
     */
    val withdrawalLimit = MutableLiveData<Long>().apply { value = 10000L }

    val hasPinLock = StateLiveDataFactory.create(false)
    val canWithdraw = StateLiveDataFactory.create(false)
    val withdrawSuccess = StateLiveDataFactory.create(false)
    @JvmField val isSubmitting = StateLiveDataFactory.create(false)
    @JvmField val selectedBank: MutableLiveData<BankItem?> = liveDataOf(null)

    @JvmField val isFeeLoading = StateLiveDataFactory.create(false)

    val withdrawFailed: MutableLiveData<Boolean> = StateLiveDataFactory.create(false)

    @JvmField val withdrawalStatus = liveDataOf<String?>(null)

    val withdrawalFee = liveDataOf<WithdrawalFeeResponse?>(null)

    init {
        // Only the id is copied; storeBanksCoroutine fetches banks with it and then replaces the
        // whole model.
        storeModel.storeId = session.getStoreModel()?.storeId ?: ""
    }

    /** The store with its banks, then its withdrawal limit and fee. */
    fun getStoreBanks() {
        viewModelScope.launch { storeBanksCoroutine() }
    }

    /** The balance that can be withdrawn. */
    fun getPaymentAmountStore() {
        viewModelScope.launch { paymentAmountStoreCoroutine() }
    }

    /**
     * Hands the typed amount back through message with dots between thousands ("1500000" becomes
     * "1.500.000"); text already in that form is left alone, so setting it does not loop.
     */
    fun fillAmountField(text: String) {
        // Non-digits are stripped before parsing, so an edited "1.500.0005" reparses as 15000005;
        // no digits, or more than a Long holds, gives an empty string.
        val formatted = text.filter { it.isDigit() }.toLongOrNull()?.formatRupiah(false) ?: ""
        if (formatted != text) mutableMessage.value = formatted
    }
}

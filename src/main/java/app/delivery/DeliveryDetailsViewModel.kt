package app.delivery

import account.PaymentAmountStoreUseCase
import account.liveDataOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks.StoreSession
import app.onboarding2.OtpUseCase
import app.repository.StoreRepository
import app.ui.listeners.UiState
import com.seldeno.android.api.models.Courier
import com.seldeno.android.api.models.SelfDeliverySettings
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.invoice.model.JanusKycStatusResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Holds the delivery settings being edited and exposes load and save states as LiveData. Members
 * injected with Koin are resolved lazily, on first access.
 */
class DeliveryDetailsViewModel(private val s3Repository: ShippersRepository) : ViewModel(), KoinComponent {
    val storeViewModel: StoreSession by inject()

    fun setSelfDeliveryEnabled(enabled: Boolean) {
        // When no settings have been loaded, this call does nothing.
        selfDeliverySettings?.isEnabled = enabled
    }

    fun isSelfDeliveryConfigured(): Boolean {
        // True only when area and amount are non-blank and the estimated hours are above zero. For
        // example, 0 hours or null settings give false.
        return selfDeliverySettings?.deliveryArea?.isNotBlank() == true &&
                selfDeliverySettings?.amount?.isNotBlank() == true &&
                selfDeliverySettings?.estimatedTimeInHours != null &&
                selfDeliverySettings?.estimatedTimeInHours!! > 0
    }

    val session: StoreRepository by inject()

    // MutableLiveData for update status
    private val updateStatusMutable = MutableLiveData<UiState>()
    val updateStatus: LiveData<UiState> = updateStatusMutable

    // MutableLiveData for save status
    val saveStatusMutable = MutableLiveData<UiState>()
    /**
     * Kept public so the update continuation can post save results to it.
     */
    val saveStatus: LiveData<UiState> = saveStatusMutable

    // MutableLiveData for couriers
    private val couriersMutable = liveDataOf<List<Courier>>(null)
    val couriers: LiveData<List<Courier>> = couriersMutable

    // MutableLiveData for store
    private val storeMutable = MutableLiveData<StoreModel>()
    val store: LiveData<StoreModel> = storeMutable

    // MutableLiveData for KycStatus
    private val kycStatusMutable = MutableLiveData<JanusKycStatusResponse>()
    val kycStatus: LiveData<JanusKycStatusResponse> = kycStatusMutable

    // Self-delivery settings
    var selfDeliverySettings: SelfDeliverySettings? = null

    // Delivery rate IDs
    var deliveryRateIds = ArrayList<String>()

    // Delivery types
    var deliveryTypes = ArrayList<String>()

    // Injected delivery repository using lazy delegate
    val deliveryRepository: DeliveryUseCase by inject()

    private val addressLookup: PaymentAmountStoreUseCase by inject()

    private val rateLookup: OtpUseCase by inject()
}

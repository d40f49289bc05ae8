/*
 * Keeps the state of the delivery settings screen and starts its background work. Each launch
 * method opens a coroutine in viewModelScope and hands this view model to a job or to
 * updateDeliverySettings, which write results back through the mutable LiveData fields while the
 * screen observes the read-only views. The fields selfDeliverySettings, deliveryTypes and
 * deliveryRateIds hold the unsaved edits that updateDeliverySettings sends along with the store
 * ID. Dependencies are resolved lazily through Koin on first access.
 */
package app.delivery

import account.PaymentAmountStoreUseCase
import account.LiveDataUtils.liveDataOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
import kotlinx.coroutines.launch

class DeliveryDetailsViewModel(internal val s3Repository: ShippersRepository) : ViewModel(), KoinComponent {
    /**
     * updateDeliverySettings saves the updated store here and sets the delivery-updated flag.
     */
    val storeSession: StoreSession by inject()

    /**
     * Does nothing while selfDeliverySettings is still null.
     */
    fun setSelfDeliveryEnabled(enabled: Boolean) {
        selfDeliverySettings?.enabled = enabled
    }

    /**
     * Yields false when the settings are null; otherwise it requires a non-blank area and amount
     * and a positive hour count, so area "North", amount "500" and 0 hours gives false.
     */
    fun isSelfDeliveryConfigured(): Boolean {
        return selfDeliverySettings?.deliveryArea?.isNotBlank() == true &&
                selfDeliverySettings?.amount?.isNotBlank() == true &&
                selfDeliverySettings?.estimatedTimeInHours != null &&
                selfDeliverySettings?.estimatedTimeInHours!! > 0
    }

    val storeRepository: StoreRepository by inject()

    // MutableLiveData for update status
    @JvmField val updateStatusMutable = MutableLiveData<UiState>()
    val updateStatus: LiveData<UiState> = updateStatusMutable

    // MutableLiveData for save status
    val saveStatusMutable = MutableLiveData<UiState>()
    val saveStatus: LiveData<UiState> = saveStatusMutable

    // MutableLiveData for couriers
    internal val couriersMutable = liveDataOf<List<Courier>?>(null)
    val couriers: LiveData<List<Courier>?> = couriersMutable

    // MutableLiveData for store
    internal val storeMutable = MutableLiveData<StoreModel>()
    val store: LiveData<StoreModel> = storeMutable

    // MutableLiveData for KycStatus
    internal val kycStatusMutable = MutableLiveData<JanusKycStatusResponse>()
    val kycStatus: LiveData<JanusKycStatusResponse> = kycStatusMutable

    // Self-delivery settings
    @JvmField var selfDeliverySettings: SelfDeliverySettings? = null

    // Delivery rate IDs
    @JvmField var deliveryRateIds = ArrayList<String>()

    // Delivery types
    @JvmField var deliveryTypes = ArrayList<String>()

    // Injected delivery repository using lazy delegate
    val deliveryRepository: DeliveryUseCase by inject()

    internal val addressLookup: PaymentAmountStoreUseCase by inject()

    internal val rateLookup: OtpUseCase by inject()

    /** Loads the store and its delivery settings (StoreLoadJob). */
    fun launchStoreLoad() {
        viewModelScope.launch { StoreLoadJob(this@DeliveryDetailsViewModel).loadStore() }
    }

    /** Loads the couriers from the rates file (ShippersDataJob). */
    fun launchShippersData() {
        viewModelScope.launch { ShippersDataJob(this@DeliveryDetailsViewModel).getShippersData() }
    }

    /** Refreshes the seller's KYC status (KycStatusRefreshJob). */
    fun launchKycStatus(accountId: String) {
        viewModelScope.launch { KycStatusRefreshJob(this@DeliveryDetailsViewModel, accountId).refreshKycStatus() }
    }

    /** Saves the delivery types, rates and self-delivery settings (updateDeliverySettings). */
    fun launchSaveSettings() {
        // Needs store to already hold a value, since the save reads store.value with !!; on
        // success it copies the edits into that store model and posts Idle to saveStatus,
        // otherwise an Error with the response message.
        viewModelScope.launch { updateDeliverySettings(this@DeliveryDetailsViewModel) }
    }
}

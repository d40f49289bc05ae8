/*
 * Backs the complaint screens: it loads orders that carry complaints, narrows them by complaint
 * status, fetches one order's complaint and sends status updates, exposing each result as
 * LiveData. getComplains hands loading to ComplainsLoadContinuation, and filterByStatus rebuilds
 * the same filtered LiveData from `orders`. The submit gate combines reason, description and the
 * uploading flag in updateSubmitEnabled, which ImageUploadCallback calls again after each upload
 * ends. Several mutable LiveData fields are public so that these helper classes can write them.
 */
package app.complaints

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.MarketingTemplateStorage
import app.callbacks.StoreSession
import app.orders.OrderUseCase
import app.ui.listeners.UiState
import com.seldeno.android.models.ComplaintStatus
import com.seldeno.android.models.OrderComplaint
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.PaymentStatus
import kotlinx.coroutines.launch
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.tokoko.and.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

class ComplaintsViewModel : ViewModel(), KoinComponent {

    val complaintService: StoreSession by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    /**
     * Koin resolves the dependency on first access, and the synchronized lazy gives concurrent
     * first reads one shared instance.
     */
    val repository: OrderUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    /**
     * inject() returns a Lazy, so the storage is resolved only when its value is first read.
     */
    val imageUploader: Lazy<MarketingTemplateStorage> = inject()

    @JvmField var reason: String? = null
    @JvmField var description: String? = null
    /**
     * True while an image upload runs; ImageUploadCallback clears it on success and on error
     * before recomputing canSubmit.
     */
    var uploading = false
    /**
     * ImageUploadCallback edits this list in place, swapping a re-uploaded entry for its new URL,
     * and then posts this same list.
     */
    @JvmField var selectedImages: ArrayList<String> = ArrayList()
    /**
     * Each filterByStatus call starts again from this unfiltered list.
     */
    var orders: List<OrdersModel> = ArrayList()

    /**
     * Written by ComplainsLoadContinuation with each load.
     */
    val _filteredOrders = MutableLiveData<List<OrdersModel>>()
    val filteredOrders: LiveData<List<OrdersModel>> get() = _filteredOrders
    private val _selectedStatus = MutableLiveData<String?>()
    val selectedStatus: LiveData<String?> get() = _selectedStatus
    private val _complaint = MutableLiveData<OrderComplaint>()
    val complaint: LiveData<OrderComplaint> get() = _complaint
    /**
     * getComplains sets Loading here, and ImageUploadCallback sets Idle or Error here.
     */
    val _uploadState = MutableLiveData<UiState>()

    private val _updateState = MutableLiveData<UiState>()
    val uploadState: LiveData<UiState> get() = _uploadState
    val updateState: LiveData<UiState> get() = _updateState
    /**
     * Written by ComplaintConfigListener: the resolution time in milliseconds.
     */
    @JvmField val _timestamp = MutableLiveData<Long>()
    val timestamp: LiveData<Long> get() = _timestamp
    /**
     * The seller's rejection reasons, written by ComplaintConfigListener.
     */
    @JvmField val _rejectionReasons = MutableLiveData<ArrayList<String>>()
    val rejectionReasons: LiveData<ArrayList<String>> get() = _rejectionReasons
    val _updatedImages = MutableLiveData<ArrayList<String>>()
    val updatedImages: LiveData<ArrayList<String>> get() = _updatedImages

    /**
     * Set false by ImageUploadTarget while an upload runs.
     */
    val _canSubmit = MutableLiveData<Boolean>()
    val canSubmit: LiveData<Boolean> get() = _canSubmit
    init {
        // Null means no status filter, matching filterByStatus(null), which shows every order.
        _selectedStatus.value = null
    }

    // Submitting needs a reason, a trimmed description of at least 30 characters and no upload in progress
    fun updateSubmitEnabled() {
        val r = reason
        val d = description
        // For example, a 31-character description with one space at each end trims to 29
        // characters and keeps submit disabled, and a whitespace-only description trims to 0.
        _canSubmit.value = !(r == null || d.isNullOrEmpty() || d.trim().length < 30 || uploading)
    }

    /**
     * Fetches Remote Config with no minimum interval; the listener then posts the resolution time
     * and the rejection reasons.
     */
    fun loadRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig
        // Settings and defaults are requested before fetchAndActivate, but neither async task is
        // awaited.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings(RemoteConfigSettingsInit))
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate().addOnCompleteListener(ComplaintConfigListener(remoteConfig, this))
    }

    /** Loads the store's orders that carry a complaint; the list shows them once loaded. */
    fun getComplains() {
        _uploadState.value = UiState.Loading
        viewModelScope.launch { ComplainsLoadContinuation(this@ComplaintsViewModel).invoke(this) }
    }

    fun getComplaintForOrder(orderId : String) {
        viewModelScope.launch {
            // No loading or error state is set here; only a returned result reaches complaint.
            val orderComplainList = repository.getComplaint(orderId)
            _complaint.value = orderComplainList
        }
    }

    /**
     * A null status, or a string that matches none of the four branches, leaves the full `orders`
     * list. ACCEPTED skips refunded orders, while REPLACED also takes accepted orders whose
     * payment is REFUNDED. For example, an order whose complaint is ACCEPTED and whose payment is
     * REFUNDED appears under REPLACED, not under ACCEPTED.
     */
    fun filterByStatus(status: String?) {
        _selectedStatus.value = status
        var filtered = orders
        status?.let { s ->

            when (s) {
                ComplaintStatus.RAISED.name -> {
                    filtered = filtered.filter { it.complain!!.complainStatus == s }
                }
                ComplaintStatus.REJECTED.name -> {
                    filtered = filtered.filter { it.complain!!.complainStatus == s }
                }
                ComplaintStatus.ACCEPTED.name -> {
                    filtered = filtered.filter { it.complain?.complainStatus == ComplaintStatus.ACCEPTED.name && it.paymentStatus != PaymentStatus.REFUNDED.name }
                }
                ComplaintStatus.REPLACED.name -> {
                    filtered = filtered.filter { it.complain?.complainStatus == ComplaintStatus.REPLACED.name || (it.complain?.complainStatus == ComplaintStatus.ACCEPTED.name && it.paymentStatus == PaymentStatus.REFUNDED.name) }
                }

            }
        }
        _filteredOrders.value = filtered
    }

    fun updateComplaintStatus(
        orderId: String,
        status: String,
        updatedImages: ArrayList<String>? = null,
        newReason: String? = null,
        newDescription: String? = null
    ) {
        // Observers see Loading before the repository call; it ends as Idle on success or as Error
        // otherwise.
        _updateState.value = UiState.Loading

        viewModelScope.launch {
            val result = repository.updateComplaintStatus(orderId, status, updatedImages, newReason, newDescription)
            // Only a responseType equal to SUCCESS counts as success, in any letter case.
            if (result.responseType.equals("SUCCESS", ignoreCase = true)) {
                _updateState.value = UiState.Idle
            } else {
                // The error carries only the Indonesian message, which is null when
                // responseMessages is absent.
                _updateState.value = UiState.Error(result.responseMessages?.indonesia)
            }
        }
    }

}

/*
 * Holds the state behind the order list: filter and sort values as LiveData, a paging flow of
 * orders, a status-change state and a refresh channel. loadOrders builds the pager only once a
 * store is saved in the session, and caches its flow in the view model scope. Later filter changes
 * reach the list only through newly created paging sources. changeOrderStatus reports its progress
 * through orderStatus.
 */
package app.orders

import account.liveDataOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.callbacks.StoreSession
import app.home.StoreUseCase
import app.ui.listeners.UiState
import com.seldeno.android.models.OrderStatusApi
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.orders.OrderFragment
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OrderViewModel : ViewModel(), KoinComponent {
    var orderPages: Flow<PagingData<OrdersModel>>? = null
    private val storeSession: StoreSession by inject()
    val orderRepository: OrderUseCase by inject()
    private val storeUseCase: StoreUseCase by inject()
    var orderIdFilter: String? = null

    /**
     * With the default capacity, a send suspends until a collector of refreshEvents takes the
     * value, and receiveAsFlow hands each value to just one collector.
     */
    val refreshChannel = Channel<Boolean>()
    val refreshEvents = refreshChannel.receiveAsFlow()


    val loading: LiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    @JvmField val statusFilter = MutableLiveData<String>().apply { value = OrderStatusApi.NEW_ORDERS.name }
    @JvmField val searchQuery = liveDataOf<String?>(null)
    @JvmField val dateFilter = liveDataOf<String?>(null)
    /**
     * Both bounds start at zero, and loadOrders also falls back to zero when either one is null.
     */
    val minPrice = MutableLiveData<Long>().apply { value = 0L }
    val maxPrice = MutableLiveData<Long>().apply { value = 0L }
    @JvmField val sortOrder = MutableLiveData<String>().apply { value = OrderFragment.SortOrder.OLDEST_FIRST.name }

    val mutableOrderStatus: MutableLiveData<UiState> = MutableLiveData()
    val orderStatus: LiveData<UiState> = mutableOrderStatus

    val mutableOrderIds: MutableLiveData<ArrayList<String>> = MutableLiveData()
    val orderIds: LiveData<ArrayList<String>> = mutableOrderIds

    /**
     * Read from the session once, when the view model is created; nothing here updates it
     * afterwards.
     */
    val store: LiveData<StoreModel?> = MutableLiveData<StoreModel?>().apply {
        value = storeSession.getStoreModel()
    }


    /**
     * Sets LiveData values directly, so it must be called on the main thread; the repository call
     * then runs in viewModelScope, and order.orderId must be non-null.
     */
    fun changeOrderStatus(status: String, order: OrdersModel, cancellationReason: String = "") {
        // Ignore repeated requests while an update is still running
        if (mutableOrderStatus.value == UiState.Loading) return
        mutableOrderStatus.value = UiState.Loading
        viewModelScope.launch {
            val orderResponse = orderRepository.updateOrderStatus(order.orderId!!, status, cancellationReason)
            if (orderResponse.success) {
                // Both SUCCESSMSG and Error clear Loading, so a later call can retry; the screen
                // refreshes the list on SUCCESSMSG and then sets Idle.
                mutableOrderStatus.value = UiState.SUCCESSMSG()
            } else {
                mutableOrderStatus.value = UiState.Error(orderResponse.message)
            }
        }
    }

    /**
     * Once the pager exists, loadOrders returns early, so the new status is only read when the
     * next paging source is created.
     */
    fun setStatusFilter(status: String?) {
        this.statusFilter.value = status
        loadOrders()
    }



    fun loadOrders() {
        // Without a store in the session, nothing is built and orderPages stays null, so a later
        // call can still build the pager.
        val storeId = storeSession.getStoreModel()?.storeId ?: return
        if (orderPages != null) return
        // The pager is built once; each new paging source reads the current filters
        orderPages = Pager(PagingConfig(pageSize = 10), pagingSourceFactory = {
            OrderPagingSource(
                orderUseCase = orderRepository,
                storeId = storeId,
                userId = searchQuery.value,
                fromDate = minPrice.value ?: 0,
                toDate = maxPrice.value ?: 0,
                searchQuery = statusFilter.value,
                includeCancelled = sortOrder.value == OrderFragment.SortOrder.RECENT_FIRST.name,
                status = dateFilter.value,
                sortOrder = orderIdFilter
            )
        }).flow.cachedIn(viewModelScope)
    }

    fun getStoreLink() :String? {
        return storeSession.getStoreModel()?.storeLink
    }
    fun getStoreName() :String? {
        return storeSession.getStoreModel()?.storeName
    }
}

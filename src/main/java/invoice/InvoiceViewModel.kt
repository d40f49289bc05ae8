/*
 * Holds the invoice list's status filter, search query, store and loading state as LiveData, and
 * builds a paged invoice flow from them. Chip ids map to and from status names. applyFilter clears
 * the search, sets the status and rebuilds the pager. createPager must run before invoicePages is
 * read. Use cases and session come from Koin injection.
 */
package invoice

import account.LiveDataUtils.liveDataOf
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
import com.tokoko.and.R
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.invoice.model.InvoiceAnalyticsData
import com.seldeno.android.ui.invoice.model.InvoiceListItem
import com.seldeno.android.ui.invoice.viewmodel.InvoiceStatus
import invoice.usecase.InvoiceUseCase
import invoice3.InvoicePagingSource
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InvoiceViewModel : ViewModel(), KoinComponent {
    val repository: InvoiceUseCase by inject()
    val apiService: StoreUseCase by inject()
    private val stateHolder: StoreSession by inject()

    /**
     * Starts on unpaid so the first pager query has a status.
     */
    val statusFilter = MutableLiveData<String>().apply { value = InvoiceStatus.UNPAID.name }
    val searchQuery = liveDataOf<String>(null)

    /**
     * Seeded from the session's stored model; fetchStore later overwrites it.
     */
    val storeLiveData = MutableLiveData<StoreModel?>().apply { value = getState().getStoreModel() }
    val store: LiveData<StoreModel?> = storeLiveData

    val loading = MutableLiveData<Boolean>().apply { value = false }
    val loadingState: LiveData<Boolean> = loading

    /**
     * Set only by createPager; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var invoicePages: Flow<PagingData<InvoiceListItem>>

    /**
     * Ids that are not status chips give null.
     */
    fun statusFromChipId(id: Int): String? =
        when (id) {
            R.id.chipPaid -> InvoiceStatus.PAID.name
            R.id.chipNotYetPaid -> InvoiceStatus.UNPAID.name
            R.id.chipNotYetSaved -> InvoiceStatus.DRAFT.name
            R.id.chipCancel -> InvoiceStatus.CANCELLED.name
            R.id.chipPartiallyPaid -> InvoiceStatus.PARTIALLY_PAID.name
            else -> null
        }

    /**
     * Unrecognised status strings fall back to the unpaid chip, matching the default filter.
     */
    fun chipIdFromStatus(status: String): Int =
        when (status) {
            InvoiceStatus.PAID.name -> R.id.chipPaid
            InvoiceStatus.UNPAID.name -> R.id.chipNotYetPaid
            InvoiceStatus.DRAFT.name -> R.id.chipNotYetSaved
            InvoiceStatus.CANCELLED.name -> R.id.chipCancel
            InvoiceStatus.PARTIALLY_PAID.name -> R.id.chipPartiallyPaid
            else -> R.id.chipNotYetPaid
        }

    fun createPager(sourceFlag: Boolean) {
        // The factory reads filter and query each time a source is created, so a refresh sees
        // current values. With a non-blank query the status list is one empty string, e.g. query
        // "abc" sends [""]. cachedIn keeps loaded pages for the view model's lifetime.
        invoicePages =
            Pager(
                config =
                    PagingConfig(
                        pageSize = 10,
                        // Pages are numbered by pageSize, so the first load must be one page too.
                        initialLoadSize = 10,
                    ),
                pagingSourceFactory = {
                    InvoicePagingSource(
                        repository,
                        arrayListOf(if (searchQuery.value.isNullOrBlank()) "${statusFilter.value}" else ""),
                        searchQuery.value,
                        getState(),
                        sourceFlag,
                    )
                },
            ).flow
                .cachedIn(viewModelScope)
    }

    val analyticsData: MutableLiveData<InvoiceAnalyticsData> = MutableLiveData()

    fun getState() = stateHolder

    /**
     * Clearing the query first makes the rebuilt pager filter by status rather than search.
     */
    fun applyFilter(status: String, sourceFlag: Boolean) {
        searchQuery.value = ""
        statusFilter.value = status
        createPager(sourceFlag)
    }

    suspend fun upgradeStoreVersion(store: StoreModel) {
        // Nothing to report when the store already records version code 160.
        if (store.appVersionCode == 160) return

        val updatedAppVersion = "160"

        // Only an apiResult of exactly true counts; false or null leaves the saved store
        // unchanged, so the next fetchStore retries.
        val upgraded =
            apiService.updateAppVersion(
                store.storeId,
                updatedAppVersion,
            ).apiResult == true
        if (upgraded) {
            getState().saveStore(store.copy(appVersionCode = 160))
        }
    }
}

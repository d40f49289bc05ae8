/*
 * Holds the add-product screen's state. Each MutableLiveData is paired with a read-only LiveData
 * view for observers, and plain fields carry the filter and sort values that the paging source and
 * the add request read. init seeds an empty selection, a false added flag and the store ID taken
 * from the injected session.
 */
package app.catalogue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import app.callbacks.StoreSession
import app.repository.CatalogueProductRepository
import com.seldeno.android.api.models.FilterProductCatalogueResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CatalogueAddProductViewModel(val repository: CatalogueProductRepository) : ViewModel(), KoinComponent {
    /**
     * Koin injects this lazily, and init reads it. StoreSession must therefore be resolvable when
     * the ViewModel is constructed.
     */
    private val storeSession by inject<StoreSession>()

    var titleData = MutableLiveData<String>()
    val title: LiveData<String> = titleData

    var selectedIdsData = MutableLiveData<ArrayList<String>>()
    val selectedIds: LiveData<ArrayList<String>> = selectedIdsData

    var addedFlagData = MutableLiveData<Boolean>()
    val addedFlag: LiveData<Boolean> = addedFlagData

    var errorData = MutableLiveData<String>()
    val error: LiveData<String> = errorData

    var messageData = MutableLiveData<String?>()
    val message: LiveData<String?> = messageData


    var pagingLiveData:  LiveData<PagingData<FilterProductCatalogueResponse>>? = null
    var keyword: String? = null
    var category: String? = ""
    var storeId: String? = ""
    var sortOrder: String? = null

    init {
        selectedIdsData.value = arrayListOf()
        addedFlagData.value = false
        storeId = storeSession.getStoreModel()?.storeId.toString()
    }
}

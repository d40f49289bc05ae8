/*
 * Holds the state behind the product list, search, delete and filter screens, with each LiveData
 * kept as a writable field paired with a read-only view for observers. Koin injects the
 * dependencies when they are first used. loadProducts and search build paged flows that stay
 * cached while viewModelScope lives. refresh, duplicateProduct and loadPhysicalProducts pass this
 * instance to helper coroutine classes. The filter flags stay as plain fields, and resetFilters
 * clears them and signals collectors of pageIndexFlow.
 */
package app.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.callbacks.StoreSession
import app.catalogue2.ProductPagingSource
import app.repository.ProductRepository
import app.ui.listeners.UiState
import account.InventoryUseCase
import com.seldeno.android.models.Category
import com.seldeno.android.models.Products
import com.seldeno.android.models.ProductsListResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProductViewModel(category: Category?) : ViewModel(), KoinComponent {

    /**
     * Koin resolves these by delegation on first access, not at construction.
     */
    val productRepository: ProductRepository by inject()
    val session: StoreSession by inject()
    /**
     * Kept as a Lazy, so callers read inventoryUseCase.value and the use case is resolved only
     * then.
     */
    val inventoryUseCase: Lazy<InventoryUseCase> = inject()

    /**
     * Each writable LiveData is set by this class or by the helper coroutines that receive it,
     * while screens observe only the read-only view beside it.
     */
    val actionStateMutable = MutableLiveData<UiState>()
    val actionState: LiveData<UiState> = actionStateMutable

    val saveStateMutable = MutableLiveData<UiState>()
    val saveState: LiveData<UiState> = saveStateMutable

    val deleteStateMutable = MutableLiveData<UiState>()
    val deleteState: LiveData<UiState> = deleteStateMutable

    val deleteSuccessMutable = MutableLiveData<UiState>()
    val deleteSuccess: LiveData<UiState> = deleteSuccessMutable

    val productUpdateMutable = MutableLiveData<UiState>()
    val productUpdate: LiveData<UiState> = productUpdateMutable

    var filterStateMutable = MutableLiveData<InventoryState>()
    val filterState: LiveData<InventoryState> = filterStateMutable

    val draftStateMutable = MutableLiveData<UiState>()
    val draftState: LiveData<UiState> = draftStateMutable

    var selectedProduct: Products = Products()
    val refreshStateMutable = MutableLiveData<UiState>()
    val refreshState: LiveData<UiState> = refreshStateMutable

    val stockStateMutable = MutableLiveData<UiState>()

    val productListMutable = MutableLiveData<List<Products>>()
    val productList: LiveData<List<Products>> = productListMutable

    var imageStateMutable = MutableLiveData<UiState>()
    val imageState: LiveData<UiState> = imageStateMutable

    /**
     * A Channel built with no capacity is a rendezvous channel, so send suspends until
     * pageIndexFlow is collected, and receiveAsFlow hands each value to one collector only.
     */
    val pageIndexChannel = Channel<Int>()
    val pageIndexFlow = pageIndexChannel.receiveAsFlow()

    val productsChannel = Channel<ArrayList<Products>>()
    val productsFlow = productsChannel.receiveAsFlow()

    val productsResponseMutable = MutableLiveData<ProductsListResponse>()
    val productsResponse: LiveData<ProductsListResponse> = productsResponseMutable

    /**
     * Both stay null until loadProducts or search assigns them, so screens must collect them after
     * calling those methods.
     */
    var productsPagingFlow: Flow<PagingData<Products>>? = null
    var searchPagingFlow: Flow<PagingData<Products>>? = null
    var searchText: String = ""

    var isFilterCatalogue = false
    var isFilterAvailable = false
    var selectedFilterTags: List<String> = mutableListOf()
    var cachedProducts: List<Products> = mutableListOf()

    var isFilterWholesale: Boolean = false
    var selectedSortIndex: Int = 0

    var isLoadingMore = false
    var hasMorePages = false

    /** The products picked on a list; the delivery settings empty it when they open the weight screen. */
    @JvmField val selectedItems = ArrayList<Products>()
    @JvmField val selectedItemsLiveData = MutableLiveData<ArrayList<Products>>(selectedItems)

    init {
        MutableLiveData<String>().value = ""
        MutableLiveData<String>().value = ""
        MutableLiveData<Products>().value = selectedProduct
        MutableLiveData<ArrayList<Products>>().value = arrayListOf()
    }

    /**
     * A success is reported as Idle on deleteSuccess when isDeleteAll is true and on deleteState
     * otherwise, but any failure always goes to deleteState.
     */
    fun deleteProduct(product: Products, isDeleteAll: Boolean) {
        viewModelScope.launch {
            selectedProduct.setUpdateValues(session.getPhoneNumber())
            try {
                productRepository.deleteProduct(product.productId)

                if (isDeleteAll) {
                    deleteSuccessMutable.setValue(UiState.Idle)
                } else {
                    deleteStateMutable.setValue(UiState.Idle)
                }

            } catch (exception: Exception) {
                deleteStateMutable.setValue(UiState.Error(exception.message))
            }
        }
    }

    fun loadProducts(
        categories: List<String>? = null,
        lowStock: Boolean? = null,
        sortBy: String? = null
    ) {
        // With no store model the call returns early and productsPagingFlow keeps whatever it held
        // before.
        if (session.getStoreModel() == null) return
        val storeId = session.getStoreModel()?.storeId ?: return
        val categoryList: ArrayList<String> = ArrayList()
        // A null categories argument gives an empty list, and the copy gives the paging source its
        // own list.
        if (categories != null) categoryList.addAll(categories)
        val pageSize = 10

        // Each call replaces the field with a new Pager, so a screen still collecting the old flow
        // has to collect the new one to see the changed filters.
        productsPagingFlow = Pager(
            PagingConfig(
                pageSize = pageSize
            ), null, {
                // The factory runs again on every invalidation, and each new source gets the same
                // arguments captured in this call.
                ProductListPagingSource(
                    productRepository = productRepository,
                    storeId = storeId,
                    categories = categoryList,
                    inStockOnly = lowStock,
                    query = sortBy,
                    pageSize = pageSize
                )
            }).flow.cachedIn(viewModelScope)
    }

    fun search(searchText: String) {
        this.searchText = searchText
        // The pager is built only once, on the first non-blank text; later calls only store
        // searchText, which the factory reads through this.searchText. For example, search("a")
        // builds the pager, search("ab") only stores "ab", and the next source created picks up
        // "ab".
        if (searchPagingFlow == null && !searchText.isBlank()) {
            // If there is no store, searchText is still saved but searchPagingFlow stays null.
            val storeId = session.getStoreModel()?.storeId ?: return

            searchPagingFlow = Pager(
                PagingConfig(
                    pageSize = 10
                ), null, {
                    ProductPagingSource(
                        productRepository,
                        this.searchText,
                        storeId
                    )
                }).flow.cachedIn(viewModelScope)

        }
    }

    /** Reads the store's inventory settings (StoreInventoryInfoCoroutine) into filterState. */
    suspend fun refresh() = StoreInventoryInfoCoroutine(this).invoke()

    /** Saves a copy of a product; fromSearch picks the state that reports it (DuplicateProductCoroutine). */
    suspend fun duplicateProduct(product: Products, fromSearch: Boolean) =
        DuplicateProductCoroutine(product, this, fromSearch).invoke()

    /** Loads the next page of products that are not physical yet (PhysicalProductListCoroutine), for the bulk weight screen. */
    suspend fun loadPhysicalProducts() = PhysicalProductListCoroutine(this).invoke()

    /**
     * For callers that need a non-null String; returns "" when there is no store model.
     */
    fun getStoreIdOrEmpty(): String {
        return session.getStoreModel()?.storeId ?: ""
    }

    fun getStoreIdOrNull(): String? {
        return session.getStoreModel()?.storeId
    }

    /**
     * Clears only the filter flags and tags, leaving selectedSortIndex and searchText as they are.
     */
    fun resetFilters() {
        isFilterAvailable = false
        isFilterCatalogue = false
        isFilterWholesale = false
        selectedFilterTags = mutableListOf()
        // Launched so the rendezvous send does not block the caller; it waits for a collector of
        // pageIndexFlow and is cancelled when viewModelScope ends.
        viewModelScope.launch {
            pageIndexChannel.send(-1)
        }
    }
}

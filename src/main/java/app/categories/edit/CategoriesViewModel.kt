/*
 * Holds the category list and UI state for category editing. Loading and deleting run through the
 * continuation classes, which read and write this model's public fields directly, while
 * updateIndexes saves a given order as the store's indexed category ids. categories is the single
 * mutable list behind mutableCategories, so each change to it is followed by reassigning
 * mutableCategories.value so observers are notified.
 */
package app.categories.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.StoreSession
import app.repository.CategoryRepository
import app.repository.StoreRepository
import app.ui.listeners.UiState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.seldeno.android.api.models.CategoryResponseItem
import com.seldeno.android.models.Category
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CategoriesViewModel : ViewModel(), KoinComponent {
    companion object {
        /**
         * Static accessor that this class and GetCategoriesContinuation use to reach the store
         * session.
         */
        @JvmStatic
        fun getStoreRepository(viewModel: CategoriesViewModel) =
            viewModel.storeRepository.value
    }

     val storeRepository: Lazy<StoreSession> = inject()
     val categoryApi: Lazy<CategoryRepository> =
        inject<CategoryRepository>()
     private val indexApi: Lazy<StoreRepository> =
        inject<StoreRepository>()
    val mutableUiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = mutableUiState


    var categories: MutableList<CategoryResponseItem> = arrayListOf()
    /**
     * Starts out holding the same list instance as categories, so observers see an empty list
     * until a load finishes.
     */
    val mutableCategories = MutableLiveData<List<CategoryResponseItem>>().apply { value = categories }
    val categoryList: LiveData<List<CategoryResponseItem>> = mutableCategories


    suspend fun getCategories() = GetCategoriesContinuation(this).invokeSuspend()

    /** A deleted category leaves the list before onSuccess saves the order of the rest. */
    suspend fun deleteCategory(category: Category, onSuccess: () -> Unit) =
        DeleteCategoryContinuation(this, category) {
            // Removes every item whose id matches, duplicates included, and runs only after the
            // repository delete has returned without throwing.
            categories.removeAll { it.categoryId == category.categoryId }
            mutableCategories.value = categories
            onSuccess()
        }.invokeSuspend()

    /**
     * Maps each item to its categoryId, turning a null id into an empty string; for example, items
     * with ids a, null and c give [a, "", c].
     */
    fun updateIndexes(categories: List<CategoryResponseItem>) {
        mutableUiState.value = UiState.Loading
        val storeModel = getStoreRepository(this).getStoreModel()
        if (storeModel != null) {
            val ids = arrayListOf<String>()
            categories.forEach {
                ids.add(it.categoryId.orEmpty())
            }
            storeModel.categoryIdsIndexed = ids
            // The store is sent to the server first and saved to the session only if that call
            // returns; on failure the store id is attached to the Crashlytics report before the
            // exception is recorded, and its message goes to uiState.
            viewModelScope.launch {
                try {
                    indexApi.value.updateStore(storeModel)
                    getStoreRepository(this@CategoriesViewModel).saveStore(storeModel)
                    mutableUiState.value = UiState.Idle
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().setCustomKey("storeId",getStoreRepository(this@CategoriesViewModel).getStoreModel()?.storeId ?:"")
                    FirebaseCrashlytics.getInstance().recordException(e)
                    mutableUiState.value = UiState.Error(e.message)
                }

            }
        }

    }

}

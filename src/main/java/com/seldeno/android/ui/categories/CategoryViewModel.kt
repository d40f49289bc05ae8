package com.seldeno.android.ui.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.MarketingTemplateStorage
import app.callbacks.StoreSession
import app.categories.edit.CategoriesUseCase
import app.ui.listeners.UiState
import com.seldeno.android.models.Category
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The category being created or edited (CategoryEditFragment): loads it, keeps the edits, uploads
 * its logo through the storage repository and saves it through CategoriesUseCase.
 */
class CategoryViewModel : ViewModel(), KoinComponent {
    val storeSession: Lazy<StoreSession> = inject()
    val categoriesUseCase: CategoriesUseCase by inject()
    /** Where the category logo is uploaded (ImageUploadTarget). */
    val repository: Lazy<MarketingTemplateStorage> = inject()

    /** The category on screen; a new one belongs to the signed-in store. */
    var category = Category(storeId = getStoreId())
    /** The id given when editing, null when creating. */
    var categoryId: String? = null

    /** The same category under the names the screen's listeners read it by. */
    val draft: Category get() = category
    val currentCategory: Category get() = category

    val categoryLiveData = MutableLiveData<Category>()
    val selectedCategory: LiveData<Category> get() = categoryLiveData
    /** What the last save reported: Idle when it went through, Error otherwise. */
    val uiState = MutableLiveData<UiState>()
    val mutableUiState: MutableLiveData<UiState> get() = uiState
    val loadState = MutableLiveData<UiState>()
    val saveState = MutableLiveData<UiState>()
    val isSaving = MutableLiveData(false)
    val isUploading = MutableLiveData(false)
    val isLoading = MutableLiveData(false)

    enum class ValidationError { EMPTY_NAME }

    fun useCase() = categoriesUseCase

    fun getStoreId(): String? = storeSession.value.getStoreModel()?.storeId

    /** The store id that the category endpoints are addressed with. */
    fun sessionToken(): String? = getStoreId()

    /** Loads the category to edit; a null or blank id publishes a new, empty one. */
    suspend fun fetchCategory(id: String?) {
        categoryId = id
        if (id.isNullOrBlank()) {
            categoryLiveData.value = category
            loadState.value = UiState.Succeeded
            return
        }
        loadState.value = UiState.Loading
        app.categories.edit.fetchCategory(this, id)
        loadState.value = if (categoryLiveData.value?.categoryId == id) UiState.Succeeded else UiState.Failure
    }

    /** Saves the category under the given name: an update when it was loaded, else a new one. */
    fun createOrUpdateCategory(name: String) {
        category.categoryName = name
        viewModelScope.launch {
            isSaving.value = true
            saveState.value = UiState.Loading
            uiState.value = UiState.Loading
            app.categories.edit.createOrUpdateCategory(this@CategoryViewModel, categoryId)
            isSaving.value = false
            saveState.value = (uiState.value as? UiState.Error) ?: UiState.Succeeded
        }
    }
}

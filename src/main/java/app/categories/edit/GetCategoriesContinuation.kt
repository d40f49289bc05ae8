/*
 * Loads the current store's categories into the view model, replacing the contents of its shared
 * categories list in place and republishing it, then sets uiState to Idle.
 */
package app.categories.edit

import app.ui.listeners.UiState
import com.seldeno.android.api.models.CategoryResponseItem

class GetCategoriesContinuation(private val viewModel: CategoriesViewModel) {
    suspend fun invokeSuspend(
    ) {
        try {
            // With no store model or no store id the result is null, so the list keeps its old
            // contents and uiState still becomes Idle.
            val result = CategoriesViewModel.getStoreRepository(viewModel).getStoreModel()?.storeId?.let {
                viewModel.categoryApi.value.getCategories(
                    it
                )
            } as List<CategoryResponseItem>?
            if (result != null) {
                viewModel.categories.clear()
                viewModel.categories.addAll(result)
                viewModel.mutableCategories.value = viewModel.categories
            }

            viewModel.mutableUiState.value = UiState.Idle
        } catch (e: Exception) {
            viewModel.mutableUiState.value = UiState.Error(e.message)
        }
    }

}

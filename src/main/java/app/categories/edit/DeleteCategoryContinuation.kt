/*
 * Deletes one category through the repository, then sets uiState to Idle and runs onSuccess; any
 * Exception from the delete or from onSuccess sets uiState to Error with its message instead.
 */
package app.categories.edit

import app.ui.listeners.UiState
import com.seldeno.android.models.Category

class DeleteCategoryContinuation(private val viewModel: CategoriesViewModel,private val category:Category,private val onSuccess: () -> Unit) {
    suspend fun invokeSuspend(
    ) {
        try {
            viewModel.categoryApi.value.deleteCategory(
                category.categoryId
            )
              viewModel.mutableUiState.value = UiState.Idle
              onSuccess()
        } catch (e: Exception) {
            viewModel.mutableUiState.value = UiState.Error(e.message)
        }
    }

}

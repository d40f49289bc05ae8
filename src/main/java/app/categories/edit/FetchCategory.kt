/*
 * Loads one category by id for the session and, if it is found, stores it in the view model and
 * publishes it through categoryLiveData. A missing token, id or result leaves the state unchanged,
 * and exceptions are only logged.
 */
package app.categories.edit

import com.seldeno.android.ui.categories.CategoryViewModel
import timber.log.Timber

suspend fun fetchCategory(viewModel: CategoryViewModel, categoryId: String?) {
    try {
        val token = viewModel.sessionToken() ?: return

        val id = categoryId ?: return
        val category =
            viewModel.categoriesUseCase.getCategory(
                token,
                id
            )

        category?.let {
            viewModel.category = it
            viewModel.categoryLiveData.value = it
        }

    } catch (e: Exception) {
        Timber.d("ERROR ---->${e.message}")
    }
}

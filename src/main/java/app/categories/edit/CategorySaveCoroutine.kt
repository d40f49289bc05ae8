/*
 * Saves the view model's category: a non-blank id means update and a null or blank id means
 * create. Either branch first stamps store values from the current store session onto the
 * category, then calls the use case and logs an analytics event named for that branch. On success
 * uiState becomes Idle, and any exception is turned into UiState.Error rather than being thrown.
 */
package app.categories.edit

import app.analytics.AnalyticsTracker2
import app.ui.listeners.UiState
import com.seldeno.android.api.exceptions.TokokoApiException
import com.seldeno.android.ui.categories.CategoryViewModel
import com.seldeno.android.utils.ErrorUtils
import org.json.JSONException

suspend fun createOrUpdateCategory(
    categoryViewModel: CategoryViewModel,
    categoryId: String?
) {
    try {
        // An existing category is updated, otherwise a new one is created
        if (!categoryId.isNullOrBlank()){
            // The store values are set before the update call so that the saved category carries
            // them.
            categoryViewModel.category.setUpdateValues(
                categoryViewModel.storeSession.value.storeValues()
            )
            categoryViewModel.useCase().updateCategory(categoryViewModel.category)

            // A null category name is logged as an empty string.
            logSaveCategoryAnalytics(
                "product_category_save_category",
                categoryViewModel.category.categoryName.orEmpty()
            )
        }else {
            categoryViewModel.category.setCreateValues(
                categoryViewModel.storeSession.value.storeValues()
            )
            categoryViewModel.useCase().createCategory(categoryViewModel.category)
            logSaveCategoryAnalytics(
                "product_category_save_new_category",
                categoryViewModel.category.categoryName.orEmpty()
            )
        }
        // Reached only when the use case call and the analytics call both return without throwing.
        categoryViewModel.uiState.value = UiState.Idle
    }catch (ex : Exception){
        // API exceptions get a message formatted by ErrorUtils; other exceptions pass their raw
        // message, which may be null.
        if (ex is TokokoApiException) categoryViewModel.uiState.value = UiState.Error(ErrorUtils.formatMessage(ex))
        else categoryViewModel.uiState.value = UiState.Error(ex.message)
    }
}

/* Send analytics */
private fun logSaveCategoryAnalytics(command: String, categoryName: String) {
    val params = AnalyticsTracker2.EventParams()
    try {
        params.put("category_name", categoryName)
    } catch (e: JSONException) {
        // the event is sent without the parameter
    }
    // Logged whether or not the name parameter was added.
    AnalyticsTracker2.instance.logEvent(command, params)
}

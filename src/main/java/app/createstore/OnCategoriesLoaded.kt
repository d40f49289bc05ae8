/*
 * Publishes the downloaded business categories to the view model's categories LiveData.
 */
package app.createstore

import com.seldeno.android.models.BusinessCategory

internal class OnCategoriesLoaded(private val viewModel: CreateStoreViewModel) :
    Function1<List<BusinessCategory>, Unit> {
    override fun invoke(categories: List<BusinessCategory>) {
        viewModel._categories.value = categories
    }
}

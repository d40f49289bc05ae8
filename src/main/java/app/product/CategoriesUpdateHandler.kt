package app.product

import com.seldeno.android.models.Category
import com.seldeno.android.ui.product.AddProductViewModel

/**
 * Forwards every categories list to the view model's catalogue categories live data.
 */
class CategoriesUpdateHandler(private val viewModel: AddProductViewModel) : (List<Category>) -> Unit {
    override fun invoke(categories: List<Category>) {
        viewModel.catalogueCategoriesLiveData.l(categories)
    }
}

/*
 * Acts as a category-list callback that publishes each received list to the view model's catalogue
 * categories LiveData.
 */
package app.product

import com.seldeno.android.models.Category
import com.seldeno.android.ui.product.ProductFormViewModel

class CategoriesUpdateHandler(private val viewModel: ProductFormViewModel) : (List<Category>) -> Unit {
    override fun invoke(categories: List<Category>) {
        viewModel.catalogueCategoriesLiveData.setValue(categories)
    }
}

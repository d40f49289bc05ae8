/*
 * Shows the picked category's name on the view component, using an empty string when the name is
 * null, then passes the whole category to the callback.
 */
package app.product

import app.productcategory.ProductCategoryModel
import com.seldeno.android.ui.product.ProductCategoryViewComponent

class CategorySelectHandler(
    private val component: ProductCategoryViewComponent,
    private val onSelected: (com.seldeno.android.models.Category) -> Unit
) : (ProductCategoryModel) -> Unit {

    override fun invoke(item: ProductCategoryModel) {
        component.category = item.category.categoryName ?: ""
        onSelected(item.category)
    }

}

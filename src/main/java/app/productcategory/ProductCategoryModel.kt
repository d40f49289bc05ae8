/*
 * Wraps a category with selected and default flags; for a default entry the adapter removes the
 * row's icon entirely.
 */
package app.productcategory

import com.seldeno.android.models.Category

data class ProductCategoryModel(
        val category: Category,
        val isSelected: Boolean = false,
        val isDefault: Boolean = false
) {

    override fun toString(): String {
        return "ProductCategoryDataModel(category=$category, isSelected=$isSelected, isDefault=$isDefault)"
    }
}

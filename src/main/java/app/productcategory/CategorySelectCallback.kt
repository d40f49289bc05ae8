/*
 * Forwards a picked category to the builder's current onSelected callback and does nothing while
 * that callback is unset.
 */
package app.productcategory

internal class CategorySelectCallback(
        private val owner: ProductCategoryDialog.ProductCategoryDialogBuilder
): Function1<ProductCategoryModel, Unit> {
    override fun invoke(dataModel: ProductCategoryModel) {
        val onSelected = this.owner.onSelected ?: return
        onSelected(dataModel)
    }
}

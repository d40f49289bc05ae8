/*
 * Callbacks the category list uses for saving and choosing a category.
 */
package app.productcategory

interface CategoryActionListener {

    fun onSaveClicked(item: ProductCategoryModel)
    fun onCategoryChosen(item: ProductCategoryModel)
}

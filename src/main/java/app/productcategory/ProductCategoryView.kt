/*
 * Display contract the category dialog implements for categories, loading state and the bottom
 * bar.
 */
package app.productcategory

import android.content.Context

interface ProductCategoryView {
    fun showCategories(dataModel: List<ProductCategoryModel>, sortByName: Boolean)
    fun hideBottomBar()
    fun getContext(): Context?
    fun showLoading(loading: Boolean)
}

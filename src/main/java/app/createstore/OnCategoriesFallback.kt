/*
 * When the category download fails, loads the bundled business_category.json asset instead; if
 * parsing gives null, the categories become null.
 */
package app.createstore

import app.seller.BusinessCategories

internal class OnCategoriesFallback(private val viewModel: CreateStoreViewModel) :
    Function1<Exception, Unit> {
    override fun invoke(error: Exception) {
        val businessCategories = viewModel.gsonHandler.fromAsset(BusinessCategories::class.java, "business_category.json")
        viewModel._categories.value = businessCategories?.list
    }
}

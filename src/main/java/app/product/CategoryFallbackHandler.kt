/*
 * Handles an exception by ignoring it and filling the view model's catalogue categories from the
 * catalogue_category_data.json asset, parsed with the view model's GsonHandler. A null parse
 * result posts null.
 */
package app.product

import com.seldeno.android.ui.product.ProductFormViewModel
import com.seldeno.android.utils.GsonHandler
import app.seller.CatalogueCategories

class CategoryFallbackHandler(private val viewModel: ProductFormViewModel) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        val gsonHandler: GsonHandler = viewModel.gson.value
        viewModel.catalogueCategoriesLiveData.value =
            gsonHandler.fromAsset(CatalogueCategories::class.java, "catalogue_category_data.json")?.list
    }
}

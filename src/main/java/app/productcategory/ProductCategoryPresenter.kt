/*
 * Loads categories on the IO dispatcher and hands them to the view on the main thread. trackScreen
 * sets the product type that trackStoreCategories later reads to choose between store types from a
 * string array and the repository's categories for a store id. stopTracking cancels the parent job
 * of all loads.
 */
package app.productcategory

import app.productcategory.CategoryAnalytics
import app.repository.CategoryRepository
import com.tokoko.and.R
import com.seldeno.android.api.models.CategoryResponseItem
import com.seldeno.android.models.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

class ProductCategoryPresenter(private val view: ProductCategoryView): CategoryAnalytics, CoroutineScope, KoinComponent {

    private val scope = Job()
    override val coroutineContext: CoroutineContext = scope + Dispatchers.IO

    private val categoryService: CategoryRepository by inject()

    /**
     * Only the value store switches loading to the local string array; anything else uses the
     * repository.
     */
    var productType = "product"


    override fun trackScreen(type: String) {
        productType = type
        if(type == "store") view.hideBottomBar()
    }

    override fun stopTracking() {
        // A cancelled Job stays cancelled, so later trackStoreCategories calls launch no work on
        // this presenter.
        scope.cancel()
    }

    override fun trackStoreCategories(storeId: String, reset: Boolean) {
        // With reset, showLoading(false) runs before loading; showLoading(true) runs after the
        // results either way.
        if (reset) view.showLoading(false)
        launch {
            val response = if (productType == "store") {
                // Store types come from local resources instead of the repository
                mutableListOf<CategoryResponseItem>().apply {
                    // Without a context the list stays empty and the view receives an empty
                    // category list.
                    view.getContext()?.resources?.getStringArray(R.array.store_type)?.forEach {
                        add(CategoryResponseItem(categoryName = it))
                    }
                }
            } else {
                categoryService.getCategories(storeId)
            }
            withContext(Dispatchers.Main) {
                if (response.isEmpty()) {
                    view.showCategories(emptyList(), reset)
                } else {
                    val data = response.map {
                        // Missing ids become empty strings; isDefault needs storeId to equal
                        // default_store exactly, so Default_Store gives false.
                        ProductCategoryModel(
                            Category(
                                categoryId = it.categoryId.orEmpty(),
                                categoryName = it.categoryName,
                                storeId = it.storeId,
                                categoryLogo = it.categoryLogo,
                                isDeleted = it.deleted
                            ),
                            isDefault = it.storeId.equals("default_store", ignoreCase = false)
                        )
                    }
                    view.showCategories(data, reset)
                }
                view.showLoading(true)
            }
        }
    }
}

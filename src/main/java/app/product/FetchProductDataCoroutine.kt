/*
 * Loads one product for the current store, then resolves its category name and unit before
 * publishing it. fetchProductData reads the store id and fetches the product. It then launches a
 * second coroutine in viewModelScope, so it returns before the results exist. That coroutine looks
 * up the category and unit and sets the unit LiveData. It then fills in the category name, calls
 * onLoaded, and finally stores and posts the product on the view model. Errors in either stage are
 * only logged, so callers get no signal of failure.
 */
package app.product

import androidx.lifecycle.viewModelScope
import logging.Logger
import com.seldeno.android.create_store.ui.product.ProductUnitResultModel
import com.seldeno.android.models.Products
import com.seldeno.android.ui.product.ProductFormViewModel
import kotlinx.coroutines.launch

class FetchProductDataCoroutine(
    private val viewModel: ProductFormViewModel,
    private val productId: String,
    private val onLoaded: (Products) -> Unit,
) {
    suspend fun fetchProductData() {
        try {
            // With no store id, the load ends quietly and nothing is published.
            val storeId = viewModel.getStoreId() ?: return
            val productData = viewModel.stockRepository.getProductData(storeId, productId)
            if (productData != null) {
                viewModel.viewModelScope.launch {
                    try {
                    // The category is null when the product has no category or when either id is
                    // missing.
                    val category = if (productData.category != null) {
                        val categoryId = productData.category?.categoryId
                        val storeId = viewModel.getStoreId()
                        if (storeId != null && categoryId != null) {
                            viewModel.categoryRepository.value.getCategory(storeId, categoryId)
                        } else { null }
                    } else { null }

                    val unitData =
                        viewModel.getStoreId()?.let { storeId ->
                            viewModel.unitRepository.value.getUnitById(
                                storeId,
                                productData.unit ?: "",
                            )
                        }
                    // Without a resolved unit, the raw unit value serves as both id and name
                    if (unitData == null) {
                        viewModel.unitResultLiveData.setValue(
                            ProductUnitResultModel(
                                productData.quantity,
                                productData.unit ?: "",
                                productData.unit ?: "",
                            )
                        )
                    } else {
                        viewModel.unitResultLiveData.setValue(
                            ProductUnitResultModel(
                                productData.quantity,
                                unitData.unitId ?: "",
                                unitData.unitName ?: "",
                            )
                        )
                    }
                    // This overwrites the product's own category name with the looked-up one. A
                    // failed lookup makes the name null.
                    productData.category?.categoryName = category?.categoryName
                    // onLoaded runs before viewModel.product and productLiveData are updated.
                    onLoaded(productData)
                    viewModel.product = productData
                    viewModel.productLiveData.setValue(productData)
                    } catch (e: Exception) {
                        Logger.log("ERROR------>$e")
                    }
                }
            }
        } catch (e: Exception) {
            Logger.log("ERROR------>$e")
        }
    }
}

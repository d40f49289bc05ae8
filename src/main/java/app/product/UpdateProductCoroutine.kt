/*
 * Saves the product held by ProductFormViewModel through its stock repository, sends an
 * edit-product analytics event and reports the result on inputTypeLiveData. As a suspend
 * (CoroutineScope) -> Unit it can be passed where a suspending block is expected, and invoke
 * ignores the scope. The store id and update values are set before the save, the event is tracked
 * only after updateProduct returns, and an exception from either step becomes UiState.Error.
 */
package app.product

import app.analytics.ProductEventTracker
import app.ui.listeners.UiState
import com.seldeno.android.models.WholesalePrices
import com.seldeno.android.ui.product.ProductFormViewModel
import kotlinx.coroutines.CoroutineScope

internal class UpdateProductCoroutine(
    private val viewModel: ProductFormViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        val p = viewModel.product

        // This runs before the try block, so a null store id throws to the caller and never
        // reaches inputTypeLiveData.
        p.storeId = viewModel.getStoreId()!!
        p.setUpdateValues(viewModel.storeSession.getPhoneNumber())

        try {
            (viewModel.stockRepository).updateProduct(viewModel.product)
            val isOutOfStock = if (p.isAvailable) "Available" else "Out of Stock"

            val productId = p.productId
            val wholesaleDetails: WholesalePrices? = p.wholesalePrices
            // Missing wholesale details count as disabled with zero prices.
            val isAtLeast3WholesaleEnabled: Boolean = wholesaleDetails?.enable ?: false
            val isAtLeast3WholesaleCount: Int = wholesaleDetails?.prices?.size ?: 0
            val minQuantityList = arrayListOf<Int>()
            val priceList = arrayListOf<Double>()

            // Null fields are skipped in each list on its own, so the lists can differ in length:
            // the entries (5, 9.0) and (null, 8.0) give minQuantityList [5] and priceList [9.0,
            // 8.0].
            wholesaleDetails?.prices?.forEach { wholesalePrice ->
                wholesalePrice.minQuantity?.let {
                    minQuantityList.add(it)
                }
                wholesalePrice.price?.let {
                    priceList.add(it)
                }
            }

            // The type is "manual" only when isAutomaticFillUpAllowed is exactly false. A true or
            // null flag gives the lowercased discountType name, or null when there are no details
            // or no discountType.
            val wholesaleType = if (wholesaleDetails?.isAutomaticFillUpAllowed == false) "manual" else wholesaleDetails?.discountType?.name?.lowercase()

            ProductEventTracker.trackEditProductNext(
                productId = productId,
                productPicture = p.productImage.size > 0,
                productName = p.productName ?: "",
                description = !p.productDescription.isNullOrBlank(),
                price = p.price.toString(),
                productCategory = p.category?.categoryName ?: "",
                productStatus = isOutOfStock,
                priceDiscounted = p.priceDiscounted.toString(),
                minOrder = p.quantity,
                weightGram = p.weight?.toInt(),
                productType = p.type,
                fromProductCatalogue = p.isCatalogueProduct ?: false,
                wholesalePrice = isAtLeast3WholesaleEnabled,
                wholesalePriceCount = isAtLeast3WholesaleCount,
                wholesalePrices = priceList,
                minPurchaseQuantities = minQuantityList,
                addonCategoryCount = p.availableAddOns?.size ?: 0,
                wholesaleType = wholesaleType
            )

            // Idle marks a completed save. A failure in the save or in the tracking call sends an
            // Error with the exception message.
            viewModel.inputTypeLiveData.value = UiState.Idle

        } catch (exception: Exception) {
            viewModel.inputTypeLiveData.value = UiState.Error(exception.message)
        }
    }
}

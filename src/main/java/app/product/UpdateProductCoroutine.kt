package app.product

import app.analytics.ProductEventTracker
import app.ui.listeners.UiState
import com.seldeno.android.models.WholesalePrices
import com.seldeno.android.ui.product.ProductFormViewModel

internal class UpdateProductCoroutine(
    private val viewModel: ProductFormViewModel
) {
    suspend fun invokeSuspend() {
        val p = viewModel.product

        // The `!!` and the session call below sit outside the try, so a missing store id throws to
        // the caller instead of posting UiState.Error.
        p.storeId = viewModel.getStoreId()!!
        p.updateValues = viewModel.getStoreSession().getPhoneNumber()

        try {
            (viewModel.stockRepository).updateProduct(viewModel.product)
            val isOutOfStock = if (p.isAvailable) "Available" else "Out of Stock"

            val productId = p.productId
            val wholesaleDetails: WholesalePrices? = p.wholesalePrices
            val isAtLeast3WholesaleEnabled: Boolean = wholesaleDetails?.enable ?: false
            val isAtLeast3WholesaleCount: Int = wholesaleDetails?.prices?.size ?: 0
            val minQuantityList = arrayListOf<Int>()
            val priceList = arrayListOf<Double>()

            // Null quantities and null prices are skipped separately, so the two lists can differ
            // in length and equal indices need not be the same tier.
            wholesaleDetails?.prices?.forEach { wholesalePrice ->
                wholesalePrice.minQuantity?.let {
                    minQuantityList.add(it)
                }
                wholesalePrice.price?.let {
                    priceList.add(it)
                }
            }

            // "manual" only when automatic fill-up is explicitly false; a null wholesale object or
            // discount type gives null.
            val wholesaleType = if (wholesaleDetails?.isAutomaticFillUpAllowed == false) "manual" else wholesaleDetails?.discountType?.name?.toLowerCase()

            ProductEventTracker.trackEditProductNext(
                productId = productId,
                isCoverImage = p.productImage.size > 0,
                productName = p.productName ?: "",
                isProductDescriptionEmpty = !p.productDescription.isNullOrBlank(),
                price = p.price.toString(),
                category = p.category?.categoryName ?: "",
                availability = isOutOfStock,
                priceDiscounted = p.priceDiscounted.toString(),
                quantity = p.quantity,
                weight = p.weight?.toInt(),
                productType = p.type,
                isCatalogueProduct = p.isCatalogueProduct ?: false,
                isAtLeast3WholesaleEnabled = isAtLeast3WholesaleEnabled,
                isAtLeast3WholesaleCount = isAtLeast3WholesaleCount,
                productPrices = priceList,
                productWholesales = minQuantityList,
                isAtLeast2Variants = p.availableAddOns?.size ?: 0,
                wholesaleType = wholesaleType
            )

            // Idle is posted only after both the update and the tracking call finish without
            // throwing.
            viewModel.inputTypeLiveData.value = UiState.Idle

        } catch (exception: Exception) {
            viewModel.inputTypeLiveData.value = UiState.Error(exception.message)
        }
    }
}

package app.product

import app.analytics.ProductEventTracker
import app.ui.listeners.UiState
import com.seldeno.android.ui.product.ProductFormViewModel
import java.util.Locale

class CreateProductCollector(private val viewModel: ProductFormViewModel) {

    suspend fun collect() {
        // This runs before the try. A null store id throws here and never reaches the Error state.
        viewModel.product.storeId = viewModel.getStoreId()!!
        val storeSession = viewModel.storeSession.getPhoneNumber()
        viewModel.product.createValues = storeSession
        // An exception from createProduct or from tracking is caught and posted as Error with its
        // message.
        try {
            val response = viewModel.stockRepository.createProduct(viewModel.product)
            // Tracking runs only after createProduct returns without throwing. pricingMode is
            // "manual" only when automatic fill-up is explicitly false; otherwise it is the
            // lowercased discount type name, or null.
            ProductEventTracker.trackAddProductNext(
                productId = viewModel.product.productId,
                isPhotoUploaded = viewModel.product.productImage.size > 0,
                productName = viewModel.product.productName ?: "",
                isDescriptionAdded = !viewModel.product.productDescription.isNullOrBlank(),
                productPrice = viewModel.product.price.toString(),
                category = viewModel.product.category?.categoryName ?: "",
                avail = if (viewModel.product.isAvailable) "Available" else "Out of Stock",
                from = "product_screen",
                sell_price = viewModel.product.priceDiscounted.toString(),
                unit = viewModel.product.unit ?: "",
                isClosed = viewModel.product.quantity,
                weight = viewModel.product.weight?.toInt(),
                productType = viewModel.product.type,
                isWholesaleActive = viewModel.product.wholesalePrices?.enable ?: false,
                wholesaleCount = viewModel.product.wholesalePrices?.prices?.size ?: 0,
                addOnCount = viewModel.product.availableAddOns?.size ?: 0,
                isSkuEnabled = viewModel.product.sku.toString(),
                isQuantityEnabled = viewModel.product.stock.toString(),
                inputType = viewModel.inputTypeValue,
                pricingMode = if (viewModel.product.wholesalePrices?.isAutomaticFillUpAllowed == false) "manual" else viewModel.product.wholesalePrices?.discountType?.name?.lowercase(Locale.getDefault())
            )
            // Posts the response's Indonesian message, which may be null, then returns the input
            // state to Idle.
            viewModel.errorLiveData.value = response.responseMessages?.indonesia
            viewModel.inputTypeLiveData.value = UiState.Idle
        } catch (e: Exception) {
            viewModel.inputTypeLiveData.value = UiState.Error(e.message)
        }
    }

}

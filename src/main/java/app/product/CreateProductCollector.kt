/*
 * Creates the product held in the form view model and reports the result through that view model's
 * live data. It sets the store id on the product and hands the store session's phone number to
 * setCreateValues. It then calls the stock repository and sends an analytics event. Finally it
 * publishes the response message and an idle state. Any exception inside the try block becomes an
 * error state instead.
 */
package app.product

import app.analytics.ProductEventTracker
import app.ui.listeners.UiState
import com.seldeno.android.ui.product.ProductFormViewModel
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

class CreateProductCollector(private val viewModel: ProductFormViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * Lets the collector be launched directly as a suspend block; the given scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = collect()


    suspend fun collect() {
        // getStoreId() must return non-null here; this runs before the try, so a null throws to
        // the caller rather than ending in UiState.Error.
        viewModel.product.storeId = viewModel.getStoreId()!!
        val storeSession = viewModel.storeSession.getPhoneNumber()
        viewModel.product.setCreateValues(storeSession)
        try {
            val response = viewModel.stockRepository.createProduct(viewModel.product)
            // The event is sent only after createProduct returns, and a failure while building it
            // also lands in the catch. wholesaleType is "manual" only when
            // isAutomaticFillUpAllowed is false; otherwise it is the lowercased discount type
            // name, or null without wholesale prices.
            ProductEventTracker.trackAddProductNext(
                productId = viewModel.product.productId,
                productPicture = viewModel.product.productImage.size > 0,
                productName = viewModel.product.productName ?: "",
                description = !viewModel.product.productDescription.isNullOrBlank(),
                price = viewModel.product.price.toString(),
                productCategory = viewModel.product.category?.categoryName ?: "",
                productStatus = if (viewModel.product.isAvailable) "Available" else "Out of Stock",
                eventSource = "product_screen",
                priceDiscounted = viewModel.product.priceDiscounted.toString(),
                productUnit = viewModel.product.unit ?: "",
                minOrder = viewModel.product.quantity,
                weightGram = viewModel.product.weight?.toInt(),
                productType = viewModel.product.type,
                wholesalePrice = viewModel.product.wholesalePrices?.enable ?: false,
                wholesalePriceCount = viewModel.product.wholesalePrices?.prices?.size ?: 0,
                addonCategoryCount = viewModel.product.availableAddOns?.size ?: 0,
                productSku = viewModel.product.sku.toString(),
                productInitialStock = viewModel.product.stock.toString(),
                productSkuInputType = viewModel.inputTypeValue,
                wholesaleType = if (viewModel.product.wholesalePrices?.isAutomaticFillUpAllowed == false) "manual" else viewModel.product.wholesalePrices?.discountType?.name?.lowercase(Locale.getDefault())
            )
            // errorLiveData receives the response's message even though the call succeeded; it is
            // null when responseMessages is null.
            viewModel.errorLiveData.value = response.responseMessages?.indonesia
            viewModel.inputTypeLiveData.value = UiState.Idle
        } catch (e: Exception) {
            viewModel.inputTypeLiveData.value = UiState.Error(e.message)
        }
    }

}

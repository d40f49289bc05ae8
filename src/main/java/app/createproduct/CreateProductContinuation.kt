/*
 * Adds a suspend step to the onboarding add-product view model. It fills the store ID and creator
 * values on its request and saves the request through the repository. It then builds wholesale and
 * other details for a tracking event. If the save fails, it sets an error state and the
 * validate-buttons flag, and returns before any tracking. If the save succeeds, the UI state ends
 * Idle whether or not tracking works.
 */
package app.createproduct

import app.analytics.ProductEventTracker
import app.ui.listeners.UiState
import com.seldeno.android.create_store.ui.product.OnBoardingAddProductViewModel
import java.util.Locale

// Saves the new product, then reports it to analytics.
suspend fun OnBoardingAddProductViewModel.createProductContinuation() {
    // The !! throws if there is no store model or its storeId is null. This runs before either try
    // block, so that exception reaches the caller.
    newProductRequest.storeId = sessionManager.getStoreModel()?.storeId!!
    newProductRequest.setCreateValues(
        sessionManager.getPhoneNumber()
    )
    try {
        productRepository.createProduct(newProductRequest)
    } catch (e: Exception) {
        productUiState.value = UiState.Error(e.message)
        isVALIDATE_BUTTONS_KEY.value = true
        return
    }
    try {
        val isWholesalePriceFilled = newProductRequest.wholesalePrices?.enable ?: false
        val wholesalePriceTier = newProductRequest.wholesalePrices?.prices?.size ?: 0
        // An explicit false for automatic fill-up gives "manual". Null wholesale prices or a null
        // flag fall through to the lowercased discount type name, which may itself be null.
        val fillMethod: String? = if (newProductRequest.wholesalePrices?.isAutomaticFillUpAllowed == false) {
            "manual"
        } else {
            newProductRequest.wholesalePrices?.discountType?.name?.lowercase(Locale.getDefault())
        }
        ProductEventTracker.trackAddProductNext(
            newProductRequest.productId,
            newProductRequest.productImage.size > 0,
            newProductRequest.productName.orEmpty(),
            !newProductRequest.productDescription.isNullOrBlank(),
            "${newProductRequest.price}",
            null,
            "Available",
            "onboarding",
            "${newProductRequest.priceDiscounted}",
            newProductRequest.unit.orEmpty(),
            newProductRequest.quantity,
            newProductRequest.weight?.toInt(),
            newProductRequest.type,
            isWholesalePriceFilled,
            wholesalePriceTier,
            newProductRequest.availableAddOns?.size ?: 0,
            "${newProductRequest.sku}",
            "${newProductRequest.stock}",
            inputType.orEmpty(),
            fillMethod,
        )
        // Idle is reached once the save succeeds, whether or not the tracking succeeds.
        productUiState.value = UiState.Idle
    } catch (e: Exception) {
        // A tracking failure does not affect the outcome, since the product was already saved.
        productUiState.value = UiState.Idle
    }
}

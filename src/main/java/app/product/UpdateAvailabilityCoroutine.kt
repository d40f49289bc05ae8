/*
 * Saves the view model's selected product after stamping it with the current store id and session
 * phone number, then reports the edited fields to product analytics. The update and the tracking
 * share one try, so Idle reaches actionStateMutable only when both finish, and an exception from
 * either becomes an Error carrying its message.
 */
package app.product

import app.analytics.ProductEventTracker
import app.ui.listeners.UiState
import java.util.ArrayList

internal suspend fun ProductViewModel.updateAvailability() {
   selectedProduct.apply {
       // This runs before the try, so a missing store id throws out of the function instead of
       // becoming an Error state.
       storeId = getStoreIdOrNull()!!
       setUpdateValues(session.getPhoneNumber())
   }
   try {
     productRepository.updateProduct(selectedProduct)
     selectedProduct.let {
         // wholesaleType is "manual" only when isAutomaticFillUpAllowed is exactly false; true or
         // null falls back to the lowercased discount type name, or null when that is absent.
         ProductEventTracker.trackEditProductNext(
             productId = it.productId,
             productPicture = it.productImage.size > 0,
             productName = it.productName ?: "",
             description = !it.productDescription.isNullOrBlank(),
             price = "${it.price}",
             productCategory = it.category?.categoryName ?: "",
             productStatus = if (it.isAvailable) "Available" else "Out of Stock",
             priceDiscounted = "${it.priceDiscounted}",
             minOrder = it.quantity,
             weightGram = it.weight?.toInt(),
             productType = it.type,
             fromProductCatalogue = it.isCatalogueProduct ?: false,
             wholesalePrice = it.wholesalePrices?.enable ?: false,
             wholesalePriceCount = it.wholesalePrices?.prices?.size ?: 0,
             minPurchaseQuantities = ArrayList<Int>().apply {
                 it.wholesalePrices?.prices?.forEach { price ->
                     price.minQuantity?.let { quantity -> add(quantity) }
                 }
             },
             wholesalePrices = ArrayList<Double>().apply {
                 it.wholesalePrices?.prices?.forEach { price ->
                     price.price?.let { p -> add(p) }
                 }
             },
             addonCategoryCount = it.availableAddOns?.size ?: 0,
             wholesaleType = if(it.wholesalePrices?.isAutomaticFillUpAllowed == false)
                               "manual" else
                               it.wholesalePrices?.discountType?.name?.lowercase()
         )
     }
     actionStateMutable.value = UiState.Idle
   } catch (e: Exception){
       actionStateMutable.value = UiState.Error(e.message)
   }
}

package app.product

import app.analytics.ProductEventTracker
import app.ui.listeners.UiState
import java.util.ArrayList

/**
 * Tracking runs only after the update returns. Any exception, including one thrown while tracking,
 * sets UiState.Error.
 */
internal suspend fun ProductViewModel.updateAvailability() {
   selectedProduct.apply {
       // A null store id throws here, before the try, so it reaches the caller instead of becoming
       // UiState.Error.
       storeId = getStoreIdOrNull()!!
       updateValues = getSession().getPhoneNumber()
   }
   try {
     getProductRepository().updateProduct(selectedProduct)
     selectedProduct.let {
         ProductEventTracker.trackEditProductNext(
             productId = it.productId,
             uploadProductImage = it.productImage.size > 0,
             productName = it.productName ?: "",
             descriptionIsEmpty = !it.productDescription.isNullOrBlank(),
             cogsProduct = "${it.price}",
             productCategory = it.category?.categoryName ?: "",
             productStatus = if (it.isAvailable) "Available" else "Out of Stock",
             cogsProductDiscounted = "${it.priceDiscounted}",
             enableTracking = it.quantity,
             productWeight = it.weight?.toInt(),
             productType = it.type,
             import = it.isCatalogueProduct ?: false,
             variantSize = it.wholesalePrices?.enable ?: false,
             sizeOfVariant = it.wholesalePrices?.prices?.size ?: 0,
             minQuantity = ArrayList<Int>().apply {
                 // Prices with a null minQuantity or price are skipped, so the two lists can
                 // differ in length.
                 it.wholesalePrices?.prices?.forEach { price ->
                     price.minQuantity?.let { quantity -> add(quantity) }
                 }
             },
             priceQuantity = ArrayList<Double>().apply {
                 it.wholesalePrices?.prices?.forEach { price ->
                     price.price?.let { p -> add(p) }
                 }
             },
             addOnNumber = it.availableAddOns?.size ?: 0,
             productDiscount = if(it.wholesalePrices?.isAutomaticFillUpAllowed == false)
                               "manual" else
                               it.wholesalePrices?.discountType?.name?.lowercase()
         )
     }
     actionStateMutable.value = UiState.Idle
   } catch (e: Exception){
       actionStateMutable.value = UiState.Error(e.message)
   }
}

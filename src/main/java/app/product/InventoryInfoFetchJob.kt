/*
 * Fetches the store's inventory info and copies its flags into three view model LiveData values.
 * isPriceShown takes inventory and isDiscountShown takes stockUpdateInProgress. With no store id
 * the request is skipped, so both get null and isLoading falls back to false. Exceptions are only
 * logged, which leaves earlier values in place.
 */
package app.product

import com.seldeno.android.models.InventoryInfo
import com.seldeno.android.ui.product.ProductFormViewModel
import logging.Logger

class InventoryInfoFetchJob(private val viewModel: ProductFormViewModel) {
    suspend operator fun invoke() {
        try {
            val info = viewModel.getStoreId().let { id ->
                if (id == null) null else viewModel.storeRepository.value.getStoreInventoryInfo(id)
            }
            val inventoryInfo: InventoryInfo? = info?.data
            viewModel.isPriceShownLiveData.value = inventoryInfo?.inventory
            viewModel.isDiscountShownLiveData.value = inventoryInfo?.stockUpdateInProgress
            viewModel.isLoadingLiveData.value = inventoryInfo?.inventory ?: false
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}

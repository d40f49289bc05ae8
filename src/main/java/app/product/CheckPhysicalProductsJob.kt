/*
 * Requests physical products for the store with arguments 0 and 20 and publishes the result to the
 * view model. Only a responseType starting with SUCCESS updates the list and sets Idle. Other
 * responses change nothing, and a thrown exception sets an Error state carrying its message.
 */
package app.product

import app.ui.listeners.UiState
import com.seldeno.android.models.ProductsListResponse

class CheckPhysicalProductsJob(private val viewModel: ProductViewModel) {
    suspend operator fun invoke() {
        try {
            val response: ProductsListResponse =
                viewModel.productRepository.getPhysicalProductList(viewModel.getStoreIdOrEmpty(), 0, 20)
            if (response.responseType?.startsWith("SUCCESS") == true) {
                viewModel.productListMutable.value = response.result
                viewModel.saveStateMutable.value = UiState.Idle
            }
        } catch (e: Exception) {
            viewModel.saveStateMutable.value = UiState.Error(e.message)
        }
    }
}

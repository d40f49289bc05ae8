/*
 * Creates a product through the repository, first passing the session phone number to
 * setCreateValues, then sets two UI state holders. If creation fails, both get the exception
 * message.
 */
package app.product

import app.ui.listeners.UiState
import com.seldeno.android.models.Products

internal class DuplicateProductCoroutine(
    private val products: Products,
    private val viewModel: ProductViewModel,
    private val showSuccess: Boolean
) {
    suspend operator fun invoke() {
        products.setCreateValues(viewModel.session.getPhoneNumber())
        try {
            viewModel.productRepository.createProduct(products)
        } catch (ex: Exception) {
            viewModel.productUpdateMutable.value = UiState.Error(ex.message)
            viewModel.draftStateMutable.value = UiState.Error(ex.message)
            return
        }
        try {
            // When showSuccess is true only draftStateMutable becomes Idle, and when it is false
            // only productUpdateMutable does; the other keeps its current value.
            if (showSuccess) {
                viewModel.draftStateMutable.value = UiState.Idle
            } else {
                viewModel.productUpdateMutable.value = UiState.Idle
            }
        } catch (ex: Exception) {
            viewModel.productUpdateMutable.value = UiState.Error(ex.message)
            viewModel.draftStateMutable.value = UiState.Error(ex.message)
            return
        }
    }
}

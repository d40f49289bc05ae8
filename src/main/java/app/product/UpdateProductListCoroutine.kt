package app.product

import app.ui.listeners.UiState
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.models.ProductTypeRequest

internal suspend fun ProductViewModel.updateProductList(requests: List<ProductTypeRequest>) {
    try {
        productRepository.updateProductList(requests)
        refreshStateMutable.value =
            UiState.Idle
    }catch (e: StandardError) {
        refreshStateMutable.value =
            UiState.Error(e.localizedMessage)
    }
}

/**
 * The bulk update as a coroutine block, for the bulk weight screen's Java save listener that
 * launches it; the third argument is the decompiled lambda's continuation, always null.
 */
class UpdateProductListCoroutine(
    private val viewModel: ProductViewModel,
    private val requests: List<ProductTypeRequest>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.updateProductList(requests)
}

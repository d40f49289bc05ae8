package app.product

import app.ui.listeners.UiState
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.models.ProductTypeRequest

internal suspend fun ProductViewModel.updateProductList(requests: List<ProductTypeRequest>) {
    try {
        getProductRepository().updateProductList(requests)
        refreshStateMutable.value =
            UiState.Idle
    }catch (e: StandardError) {
        refreshStateMutable.value =
            UiState.Error(e.localizedMessage)
    }
}

/*
 * Sends the ViewModel's selected product IDs to the repository as one add request and reports the
 * outcome through the ViewModel's LiveData. The class wraps that call as a suspend function value
 * so it can be launched as a coroutine body, and it ignores the scope it receives.
 */
package app.catalogue

import com.seldeno.android.api.models.AddProductCatalogueBody
import com.seldeno.android.models.ResponseType
import kotlinx.coroutines.CoroutineScope

suspend fun CatalogueAddProductViewModel.addProductCatalogue() {
    // An unset selection sends an empty ID list rather than failing.
    val selectedIds = selectedIds.value ?: arrayListOf()
    try {
        val productBody = AddProductCatalogueBody(selectedIds, arrayListOf(), storeId ?: "", sortOrder)
        val validatorResponse = repository.addCatalogueProducts(productBody)
        // A match on either field counts as success. Any other answer posts nothing, so addedFlag
        // keeps its previous value.
        if(validatorResponse.responseType == ResponseType.SUCCESS.name || validatorResponse.status == ResponseType.SUCCESS.name) {
            addedFlagData.value = true
            messageData.value = validatorResponse.responseMessages?.indonesia
        }
    } catch (exc: Exception) {
        // Any exception from building or sending the request ends up here, and its message, which
        // may be null, is posted as is.
        errorData.value = exc.message
    }
}

/** The class form of the add step that the add button launches. */
class AddProductContinuation(private val viewModel: CatalogueAddProductViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.addProductCatalogue()
}

/*
 * Requests physical products for the current store using the selected sort index and 50. It
 * publishes the response, or null on a StandardError, and keeps isLoadingMore true only while the
 * request runs.
 */
package app.product

import com.seldeno.android.api.exceptions.StandardError

internal class PhysicalProductListCoroutine(private val viewModel: ProductViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel.isLoadingMore = true
            val productsResponse =
                viewModel.productRepository.getPhysicalProductList(
                    viewModel.getStoreIdOrEmpty(),
                    viewModel.selectedSortIndex,
                    50
                )
            // isLoadingMore is reset here on success and in the catch block on a StandardError.
            viewModel.isLoadingMore = false
            // A null or empty result sets hasMorePages to true, and a non-empty result leaves it
            // unchanged.
            if (productsResponse == null || productsResponse.result.isEmpty()) {
                viewModel.hasMorePages = true
            }
            viewModel.productsResponseMutable.value = productsResponse
        } catch (ex: StandardError) {
            viewModel.isLoadingMore = false
            viewModel.productsResponseMutable.postValue(null)
        }
    }

}

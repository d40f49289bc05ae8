/*
 * Connects the scroll-based PaginationListener to the bulk update screen's view model. When
 * another page is requested, it marks loading-more, advances selectedSortIndex and fetches
 * physical products in a coroutine.
 */
package app.product

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldeno.android.ui.product.ProductBulkUpdateScreen
import com.seldeno.android.utils.PaginationListener
import kotlinx.coroutines.launch

class ProductBulkPaginationListener(
    private val screen: ProductBulkUpdateScreen,
    layoutManager: LinearLayoutManager
) : PaginationListener(layoutManager) {
    override fun isLoading(): Boolean = screen.viewModel.hasMorePages
    override fun isLastPage(): Boolean = screen.viewModel.isLoadingMore
    override fun loadMoreItems() {
        screen.viewModel.isLoadingMore = true
        // The index is advanced before the coroutine starts.
        screen.viewModel.selectedSortIndex += 1
        // The fetch runs in viewModelScope, so it is tied to the view model's lifetime, not to the
        // listener's.
        screen.viewModel.viewModelScope.launch {
            // fetches the next page of products
            screen.viewModel.loadPhysicalProducts()
        }
    }
}

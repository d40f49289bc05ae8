/*
 * Pages the locked payment history on scroll. loadMoreItems sets isRefreshing, adds one to
 * pageSize and runs blockedPaymentHistoryJob in the view model's scope.
 */
package app.orderhistory

import androidx.recyclerview.widget.LinearLayoutManager
import com.seldeno.android.utils.PaginationListener
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class LockedPaginationListener(
    private val fragment: LockedPaymentHistoryFragment,
    manager: LinearLayoutManager
) : PaginationListener(manager) {

    override fun isLoading(): Boolean = fragment.viewModel.isSubmitting
    /**
     * This is true from loadMoreItems onward, until isRefreshing is cleared, as onResume does.
     */
    override fun isLastPage(): Boolean = fragment.viewModel.isRefreshing

    override fun loadMoreItems() {
        fragment.viewModel.isRefreshing = true
        fragment.viewModel.pageSize++
        fragment.viewModel.viewModelScope.launch {
            fragment.viewModel.blockedPaymentHistoryJob()
        }
    }
}

/*
 * Pages the disbursement history on scroll. loadMoreItems sets isLoadingHistory, moves currentPage
 * on by one and runs paymentHistoryJob in the view model's scope.
 */
package app.orderhistory

import androidx.recyclerview.widget.LinearLayoutManager
import com.seldeno.android.utils.PaginationListener
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class DisbursementPaginationListener(
    private val fragment: DisbursementHistoryFragment,
    manager: LinearLayoutManager
) : PaginationListener(manager) {

    override fun isLoading(): Boolean = fragment.viewModel.isLoadingBanks
    /**
     * This is true from loadMoreItems onward, until something clears isLoadingHistory, as onResume
     * does.
     */
    override fun isLastPage(): Boolean = fragment.viewModel.isLoadingHistory

    override fun loadMoreItems() {
        fragment.viewModel.isLoadingHistory = true
        fragment.viewModel.currentPage++
        fragment.viewModel.viewModelScope.launch {
            fragment.viewModel.paymentHistoryJob()
        }
    }
}

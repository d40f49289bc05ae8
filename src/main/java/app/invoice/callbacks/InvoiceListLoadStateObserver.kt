/*
 * Updates the invoice receivable list screen from paging load states. The footer progress bar
 * shows while the source refresh is loading. When loading has finished with no items, an empty
 * state replaces the list. Otherwise the list is restored, and if a search query is set, a result
 * count is shown.
 */
package app.invoice.callbacks

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.tokoko.and.R
import com.seldeno.android.ui.invoice.ui.InvoiceReceivableListFragment
import com.seldeno.android.utils.Utility
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

class InvoiceListLoadStateObserver(
    val fragment: InvoiceReceivableListFragment
) : (CombinedLoadStates) -> Unit {

    override fun invoke(loadState: CombinedLoadStates) {
        fragment.binding?.footerView?.progressBar?.visibility =
            if (loadState.source.refresh is LoadState.Loading) View.VISIBLE else View.GONE

        // Loading finished with nothing to show: display the empty state instead of the list
        if (loadState.source.refresh is LoadState.NotLoading &&
            loadState.append.endOfPaginationReached &&
            fragment.invoiceAdapter.itemCount < 1
        ) {
            // With a network connection the small empty layout is shown, and without one the
            // categories layout is shown. Both paths hide the top view and return early, so the
            // list logic below cannot undo the empty state.
            if (Utility().isNetworkConnected()) {
                fragment.binding?.footerView?.smallLayout?.rootView?.show()
                fragment.binding?.topView?.gone()
                return
            }
            fragment.binding?.footerView?.categoriesLayout?.rootLayout?.show()
            fragment.binding?.topView?.gone()
            return
        }

        // Both empty layouts are hidden first, so an earlier empty state does not stay on screen
        // once items arrive.
        fragment.binding?.footerView?.smallLayout?.rootView?.gone()
        fragment.binding?.footerView?.categoriesLayout?.rootLayout?.gone()

        val searchTerm: CharSequence? = fragment.receivableViewModel.searchQuery.value
        if (searchTerm.isNullOrBlank()) {
            fragment.binding?.footerView?.resultText?.gone()
            fragment.binding?.footerView?.recyclerView?.show()
            fragment.binding?.footerView?.smallLayout?.rootView?.gone()
            fragment.binding?.footerView?.categoriesLayout?.rootLayout?.gone()
            fragment.binding?.topView?.show()
        } else {
            if (fragment.invoiceAdapter.itemCount > 0) {
                fragment.binding?.footerView?.smallLayout?.rootView?.gone()
                fragment.binding?.footerView?.recyclerView?.show()
            } else {
                fragment.binding?.footerView?.recyclerView?.gone()
                fragment.binding?.footerView?.smallLayout?.rootView?.show()
                // A search with no matches reuses the small layout, but without its action button.
                fragment.binding?.footerView?.smallLayout?.actionButton?.gone()
            }
            fragment.binding?.footerView?.resultText?.show()
            // The count is the number of items in the adapter's current snapshot. For example, 3
            // loaded matches for the query gives a count of 3.
            fragment.binding?.footerView?.resultText?.text = fragment.getString(
                R.string.search_result_with_searchTerm,
                fragment.invoiceAdapter.snapshot().items.size,
                fragment.receivableViewModel.searchQuery.value.toString()
            )
        }
    }
}

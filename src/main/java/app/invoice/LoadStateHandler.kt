/*
 * Shows or hides the invoice payable list's footer views on each Paging load-state update, reading
 * the fragment's binding, adapter and search query. An empty, finished load shows an empty-state
 * section when online or a categories layout when offline, hiding the top view. Otherwise it shows
 * either the plain list or search results with a count.
 */
package app.invoice

import androidx.core.view.isVisible
import com.seldeno.android.ui.invoice.ui.payable.InvoicePayableListFragment
import com.seldeno.android.utils.Utility
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.tokoko.and.R
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

class LoadStateHandler(private val fragment: InvoicePayableListFragment) :
    (CombinedLoadStates) -> Unit {

    override fun invoke(loadState: CombinedLoadStates) {
        // Nothing changes when the binding or footer view is null.
        fragment.binding?.footerView?.apply {
            progressBar?.isVisible = loadState.source.refresh is LoadState.Loading
            // The empty state needs all three conditions: refresh finished, append reached the
            // end, and the adapter holds no items, e.g. itemCount 0 after a complete load.
            if (loadState.source.refresh is LoadState.NotLoading &&
                loadState.append.endOfPaginationReached &&
                fragment.invoiceAdapter.itemCount < 1
            ) {
                if (Utility().isNetworkConnected()) {
                    sectionBinding?.rootView?.show()
                    fragment.binding?.topView?.gone()
                } else {
                    categoriesBinding?.rootLayout?.show()
                    fragment.binding?.topView?.gone()
                }
            } else {
                // Both empty layouts are hidden before choosing between the plain list and search
                // results.
                sectionBinding?.rootView?.gone()
                categoriesBinding?.rootLayout?.gone()
                fragment.invoiceViewModel.searchQuery.value.let {
                    // A null or blank query counts as no search, so the top view returns and the
                    // result text is hidden.
                    if (it == null || it.isBlank()) {
                        searchResultText?.gone()
                        recyclerView?.show()
                        sectionBinding?.rootView?.gone()
                        categoriesBinding?.rootLayout?.gone()
                        fragment.binding?.topView?.show()
                    } else {
                        // During a search, zero items show the section with its first view hidden
                        // instead of the list.
                        if (fragment.invoiceAdapter.itemCount > 0) {
                            sectionBinding?.rootView?.gone()
                            recyclerView?.show()
                        } else {
                            recyclerView?.gone()
                            sectionBinding?.rootView?.show()
                            sectionBinding?.firstView?.gone()
                        }
                        searchResultText?.show()
                        searchResultText?.let { resultText ->
                            val adapterSize = fragment.invoiceAdapter.snapshot().items.size
                            resultText.text = fragment.getString(
                                R.string.search_result_with_searchTerm,
                                adapterSize,
                                fragment.invoiceViewModel.searchQuery.value.toString()
                            )
                        }
                    }
                }
            }
        }
    }
}

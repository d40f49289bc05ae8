/*
 * Switches the search results between the list and the empty state as the search adapter's paging
 * load states change.
 */
package app.product

import android.view.View
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.invisible
import com.seldeno.android.utils.show
import androidx.paging.LoadState
import androidx.paging.CombinedLoadStates

class SearchLoadStateHandler(private val owner: ProductsFragment) : Function1<CombinedLoadStates, Unit> {
    override fun invoke(loadState: CombinedLoadStates) {
        if (owner.binding != null) {
            if (owner.binding!!.productsListSearch != null) {
                val isVisible =
                    owner.binding!!.productsListSearch!!.visibility == View.VISIBLE
                // Load states are ignored while the search list is not visible, so a hidden search
                // never touches the empty state shared with the main list.
                if (isVisible) {
                    // Same rule as the main list: with source.refresh NotLoading, append at its end and no items, the
                    // empty state replaces the search results.
                    if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached) {
                        if (owner.adapterSearch.itemCount < 1) {
                            if (owner.binding != null) {
                                if (owner.binding!!.productsListSearch != null) {
                                    owner.binding!!.productsListSearch!!.invisible()
                                }
                            }
                            // Returning skips the show and hide steps below, so the search list
                            // stays invisible.
                            owner.updateEmptyState()
                            return
                        }
                    }
                    // Any other state, including loading and errors, shows the results and hides
                    // the no-products secondView.
                    if (owner.binding != null) {
                        if (owner.binding!!.productsListSearch != null) {
                            owner.binding!!.productsListSearch!!.show()
                        }
                    }
                    if (owner.binding != null) {
                        if (owner.binding!!.noProducts != null) {
                            if (owner.binding!!.noProducts.secondView != null) {
                                (owner.binding!!.noProducts.secondView as View).gone()
                            }
                        }
                    }
                }
            }
        }
    }
}

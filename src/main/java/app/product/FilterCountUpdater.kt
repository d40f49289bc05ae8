/*
 * Reacts to each integer from the fragment's view model as a filter count. It first stores the
 * count on both list adapters. Then, unless the count is -1, it relabels the filter button,
 * empties the main list, and switches the visible list from search to main. Finally it reloads
 * products with the selected tags and derived flags, then calls setProductFromResult.
 */
package app.product

import androidx.paging.PagingData
import com.tokoko.and.R
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import kotlinx.coroutines.flow.FlowCollector

class FilterCountUpdater(private val fragment: ProductsFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val filterCount = value
        fragment.adapter?.totalCount = filterCount
        fragment.adapterSearch?.totalCount = filterCount
        // At -1 the adapters still receive -1 as totalCount, but the button text, the list
        // visibility and the reload are all skipped.
        if (filterCount == -1) return
        if (filterCount > 0) {
            // A count of 3 gives the filter string followed by " (3)"; a count of 0 or below
            // leaves the plain string.
            fragment.binding?.filterButton?.text = fragment.resources.getString(R.string.filter) + " (" + filterCount + ")"
        } else {
            fragment.binding?.filterButton?.text = fragment.resources.getString(R.string.filter)
        }
        // The main adapter is given empty paging data before the reload, so no previous results
        // stay on screen while new ones load.
        fragment.adapter?.submitData(fragment.lifecycle, PagingData.empty())
        fragment.binding?.productsListSearch?.gone()
        fragment.binding?.productsList?.show()
        fragment.productViewModel.loadProducts(
            fragment.productViewModel.selectedFilterTags,
            if (fragment.productViewModel.isFilterCatalogue && !fragment.productViewModel.isFilterAvailable) {
                true
            } else {
                if (fragment.productViewModel.isFilterAvailable && !fragment.productViewModel.isFilterCatalogue) {
                    false
                } else {
                    null
                }
            },
            if (fragment.productViewModel.isFilterWholesale) {
                "DIGITAL"
            } else {
                null
            }
        )
        fragment.setProductFromResult()
    }
}

package app.product

import android.view.View
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.invisible
import com.seldeno.android.utils.show
import androidx.paging.LoadState
import androidx.paging.CombinedLoadStates

class ProductLoadStateHandler(private val owner: ProductsFragment) : Function1<CombinedLoadStates, Unit> {
    override fun invoke(loadState: CombinedLoadStates) {
        // The empty state replaces the list only when source.refresh is NotLoading, append.endOfPaginationReached is true and the adapter
        // holds no items. Every other state shows the list and hides secondView.
        if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached) {
            if (owner.adapter.itemCount < 1) {
                if (owner.binding != null) {
                    if (owner.binding!!.recyclerView != null) {
                        owner.binding!!.recyclerView!!.invisible()
                    }
                }
                owner.updateEmptyState()
                // Returns so the list is not shown again below.
                return
            }
        }
        if (owner.binding != null) {
            if (owner.binding!!.recyclerView != null) {
                owner.binding!!.recyclerView!!.show()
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

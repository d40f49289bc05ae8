package app.product

import com.seldeno.android.utils.gone
import com.seldeno.android.utils.invisible
import com.seldeno.android.utils.show
import p2.g0_2
import p2.o_2

class ProductLoadStateHandler(private val owner: ProductsFragment) : Function1<o_2, Unit> {
    override fun invoke(loadState: o_2) {
        // The empty state replaces the list only when d.a is g0_2.c_2, c.a is true and the adapter
        // holds no items. Every other state shows the list and hides secondView.
        if (loadState.d.a is g0_2.c_2 && loadState.c.a) {
            if (owner.adapter.itemCount < 1) {
                if (owner.binding != null) {
                    if (owner.binding!!.recyclerView != null) {
                        owner.binding!!.recyclerView!!.invisible()
                    }
                }
                ProductsFragment.updateEmptyState(owner)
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
            if (owner.binding!!.emptyStateBinding != null) {
                if (owner.binding!!.emptyStateBinding!!.secondView != null) {
                    owner.binding!!.emptyStateBinding!!.secondView!!.gone()
                }
            }
        }
    }
}

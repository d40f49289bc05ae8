/*
 * Triggers paged loading in a grid: on each downward scroll it compares the item count with the
 * last visible position and calls the load-more listener, then keeps isLoading true until the
 * caller resets it, and isDone stops all further calls.
 */
package app.imagepicker

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessScrollListener(private var layoutManager: GridLayoutManager) : RecyclerView.OnScrollListener() {

    @JvmField
    var isLoading: Boolean = false
    @JvmField
    var isDone: Boolean = false

    var totalItemCount: Int = 0
    lateinit var mOnLoadMoreListener: OnLoadMoreListener
    private var visibleThreshold = 5

    init {
        // The threshold counts items, not rows: with 3 spans it becomes 15, so loading starts five
        // rows before the end.
        visibleThreshold *= layoutManager.spanCount
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0) return

        totalItemCount = layoutManager.itemCount
        val lastVisibleItem: Int = layoutManager.findLastVisibleItemPosition()

        if (!isDone && !isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
            // mOnLoadMoreListener must be assigned before the first downward scroll, or this
            // throws.
            mOnLoadMoreListener.onLoadMore()
            isLoading = true
        }
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }
}

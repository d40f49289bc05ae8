/*
 * Asks a subclass to load the next page once the last item scrolls into view. It skips the request
 * while loading is under way, after the last page, or when the list holds fewer than 10 items.
 */
package com.seldeno.android.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationListener(
    private val layoutManager: LinearLayoutManager, // To get info about the list
) : RecyclerView.OnScrollListener() {

    abstract fun isLoading(): Boolean

    abstract fun isLastPage(): Boolean

    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        if (!isLastPage() && !isLoading()) {
            // Example: 5 items visible from position 15 out of 20 gives 5+15>=20, which triggers a
            // load. The -1 that an empty list reports fails the second check.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                if (totalItemCount >= 10) {
                    loadMoreItems()
                }
            }
        }
    }

    companion object
}
